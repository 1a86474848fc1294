/*
 * Robolectric tests of DyAdApiImpl on the api and app from SdkTest. They cover init values
 * surviving a new singleton, tab lookup, how the sign reacts to changes, where the oaid comes
 * from, the JavaScript bridge's path to the host callbacks, and package checks and app launches
 * with their toasts.
 */
package com.melvilia.task.pro.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import com.melvilia.task.openapi.WebViewObject;
import com.melvilia.task.sdk.JsBridge;
import com.melvilia.task.sdk.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiTest extends SdkTest {
    @Test
    public void initIsReadBackByANewInstance() {
        api.init(app, "m1", "k1", "ch1");
        // Dropping the singleton makes getInstance build a new object, so the asserts pass only if
        // init stored the values where ensureContext reads them back.
        DyAdApiImpl.instance = null;
        DyAdApiImpl fresh = DyAdApiImpl.getInstance();
        fresh.ensureContext(app);
        assertEquals("m1", fresh.getMediaId());
        assertEquals("k1", fresh.getAppKey());
        assertEquals("ch1", fresh.getChannel());
    }

    @Test
    public void tabRules() {
        // Afterwards the tab at list index 1 is the one named "games", with type 2.
        api.setTabItem(1, "games", 2);
        assertEquals(2, api.findTabByName("games").type);
        assertSame(api.getTabs().get(1), api.findTabByName("games"));
        // With three tabs, position 3 lies past the last index; the list stays at three and "apps"
        // cannot be found.
        api.setTabItem(3, "apps", 1);
        assertEquals(3, api.getTabs().size());
        assertNull(api.findTabByName("apps"));
    }

    @Test
    public void signChangesWithAValueOrTheKey() throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("media_id", "m1");
        map.put("user_id", "u1");
        String sign = SignUtils.sign(map, "k1");
        // A new HashMap may iterate in another order, which sign's sorting makes irrelevant.
        assertEquals(sign, SignUtils.sign(new HashMap<>(map), "k1"));
        assertNotEquals(sign, SignUtils.sign(map, "k2"));
        map.put("user_id", "u2");
        assertNotEquals(sign, SignUtils.sign(map, "k1"));
    }

    @Test
    public void oaid() {
        // Robolectric lets the test set ANDROID_ID, which the four-argument init then stores as
        // the oaid.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev42");
        api.init(app, "m1", "k1", "ch1", false);
        assertEquals("", ParamUtils.getCommonParams(app).get("oaid"));
        api.init(app, "m1", "k1", "ch1");
        assertEquals("dev42", ParamUtils.getCommonParams(app).get("oaid"));
        // Neither an empty setOAID nor a null putOAID replaces the stored value.
        api.setOAID("");
        api.putOAID(app, null);
        assertEquals("dev42", ParamUtils.getCommonParams(app).get("oaid"));
        api.putOAID(app, "given");
        assertEquals("given", ParamUtils.getCommonParams(app).get("oaid"));
    }

    // What a page calls; with no callbacks set nothing happens.
    static void callPage(JsBridge bridge) {
        bridge.needLogin();
        bridge.pay("{\"amount\":1}");
        bridge.sendMessage("hi");
        // Idling the main looper runs the Runnables that JsBridge posted, so every callback has
        // run before callPage returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void hostHooksReachedFromThePage() {
        List<String> calls = new ArrayList<>();
        // An empty object is enough, because only its identity is compared.
        WebViewObject host = new WebViewObject() {
        };
        api.init(app, "m1", "k1", "ch1");
        api.addWebViewJavascriptInterface(host, "host");
        api.startWebViewActivity(app, "http://localhost/page");
        WebView webView = opened(WebViewActivity.class).webView;
        // The host object is found under the name it was added with, on the WebView the activity
        // built.
        assertSame(host, shadowOf(webView).getJavascriptInterface("host"));
        JsBridge bridge = (JsBridge) shadowOf(webView).getJavascriptInterface(JsBridge.NAME);
        // No callbacks are set yet, so this first round adds nothing to calls.
        callPage(bridge);
        api.setOnNeedLoginCallback(() -> calls.add("login"));
        api.setOnPayInterceptorCallback(data -> calls.add("pay " + data));
        api.setCommonCallback(message -> calls.add("msg " + message));
        callPage(bridge);
        // One entry per bridge method, in call order; this also shows that the first round added
        // nothing.
        assertEquals("[login, pay {\"amount\":1}, msg hi]", calls.toString());
    }

    @Test
    public void startAppAndCheckInstalled() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game";
        // A bare PackageInfo makes the package installed, but it has no launcher activity yet.
        shadowOf(app.getPackageManager()).installPackage(info);
        assertEquals(1, api.checkAppInstalled(app, "com.example.game"));
        assertEquals(0, api.checkAppInstalled(app, "com.example.none"));
        // Without a launcher activity, only an error toast appears.
        api.startApp(app, "com.example.game");
        assertEquals("该应用不存在！请稍后再试", ShadowToast.getTextOfLatestToast());

        ComponentName main = new ComponentName("com.example.game", "com.example.game.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        // A MAIN/LAUNCHER filter gives the package a launch intent, which startApp then starts.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, new IntentFilter(Intent.ACTION_MAIN) {{
            addCategory(Intent.CATEGORY_LAUNCHER);
        }});
        api.startApp(app, "com.example.game");
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
        assertEquals("即将打开应用...", ShadowToast.getTextOfLatestToast());

        // An empty package name is caught before any lookup.
        api.startApp(app, "");
        assertEquals("包名为空", ShadowToast.getTextOfLatestToast());
    }
}
