/*
 * Base class for the Robolectric tests of the SDK. Before every test it empties the static
 * DyAdApiImpl.instance field and then calls getInstance. It also gives subclasses three helpers:
 * one checks which activity a call started, one reads a WebView's last loaded URL, and one polls a
 * condition while draining the main looper.
 */
package com.melvilia.task.pro.api;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

// Each test starts with a new SDK instance and an empty app.
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest {
    Application app;
    DyAdApiImpl api;

    @Before
    public void newInstance() {
        app = RuntimeEnvironment.getApplication();
        // Must run before getInstance, so that the instance field does not keep an object left
        // there by an earlier test.
        DyAdApiImpl.instance = null;
        api = DyAdApiImpl.getInstance();
    }

    // The screen that the last call started, created.
    <T extends Activity> T opened(Class<T> type) {
        // getNextStartedActivity removes the intent from the shadow's queue, so successive calls
        // check successive starts in order.
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("not opened: " + type.getSimpleName() + ", got " + intent);
        }
        // setup() drives the activity through create, start and resume, so its views exist before
        // the test reads fields such as webView.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String url(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times, 20 ms apart, which is about 10 s. Idling the main looper runs
        // callbacks that background work posted to it, and Robolectric's paused looper would
        // otherwise hold them.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop, so a condition that turns true on the last idle still
        // passes.
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
