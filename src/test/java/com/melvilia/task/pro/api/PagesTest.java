/*
 * Robolectric tests of the page launchers. Each call opens WebViewActivity, or attaches
 * AdListFragment, and the test parses the loaded URL. It checks the path under
 * HttpRequester.baseUrl, the common and host params, the user id and type, the title bar and
 * full-screen rules, and the toasts that stop a launch on a bad id.
 */
package com.melvilia.task.pro.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;

import com.melvilia.task.pro.fragment.AdListFragment;
import com.melvilia.task.pro.http.HttpRequester;
import com.melvilia.task.sdk.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class PagesTest extends SdkTest {
    @Before
    public void init() {
        // Every test starts with oaid off and the media id, key and channel that page() then
        // expects.
        api.init(app, "m1", "k1", "ch1", false);
    }

    // The page that the call opened, with its query checked for the common params and a sign.
    Uri page(String path) {
        Uri uri = Uri.parse(url(opened(WebViewActivity.class).webView));
        // The URL is the failure message, so a failing assert shows what was loaded.
        assertTrue(uri.toString(), uri.toString().startsWith(HttpRequester.baseUrl + path + "?"));
        assertEquals("m1", uri.getQueryParameter("media_id"));
        assertEquals("ch1", uri.getQueryParameter("channel"));
        assertEquals("1", uri.getQueryParameter("en"));
        // 32 characters is the length of the hex MD5 from SignUtils: 16 bytes at two digits each.
        assertEquals(32, uri.getQueryParameter("sign").length());
        return uri;
    }

    @Test
    public void adList() {
        // Host extras set before the launch show up in the page query as "extra" and under their
        // own keys.
        api.setExtra("x1");
        api.setParamsMap(Collections.singletonMap("plan", "p1"));
        api.jumpAdList(app, "u1", 2);
        Uri uri = page("home");
        assertEquals("u1", uri.getQueryParameter("user_id"));
        assertEquals("2", uri.getQueryParameter("type"));
        assertEquals("x1", uri.getQueryParameter("extra"));
        assertEquals("p1", uri.getQueryParameter("plan"));
        // This form passes no user id, so only the type is checked to change, from 2 to 3.
        api.jumpAdList(app, 3);
        assertEquals("3", page("home").getQueryParameter("type"));
        // openHomePage reuses "u1" from the earlier launch.
        api.openHomePage(app);
        assertEquals("u1", page("home").getQueryParameter("user_id"));
    }

    @Test
    public void adDetail() {
        api.jumpAdDetail(app, "u1", "77", Collections.singletonMap("plan", "p2"));
        WebViewActivity screen = opened(WebViewActivity.class);
        // The detail page opens full screen, so createTitleBar never ran and titleBar is null.
        assertNull(screen.titleBar);
        Uri uri = Uri.parse(url(screen.webView));
        // The path is "tasks/" plus the task id; everything after "?" is the query.
        assertEquals(HttpRequester.baseUrl + "tasks/77", uri.toString().split("\\?")[0]);
        assertEquals("p2", uri.getQueryParameter("plan"));

        // The custom host outlives a new singleton, which ensureContext points at the app again.
        api.changeTaskDetailHost("http://localhost/detail?a=1");
        DyAdApiImpl.instance = null;
        DyAdApiImpl.getInstance().ensureContext(app);
        DyAdApiImpl.getInstance().jumpAdDetail(app, "u1", "77");
        uri = Uri.parse(url(opened(WebViewActivity.class).webView));
        // A host URL that already has a query gets "&", then isHideTitle=1, ahead of the signed
        // params.
        assertTrue(uri.toString(), uri.toString().startsWith("http://localhost/detail?a=1&isHideTitle=1&"));
    }

    @Test
    public void mineAndCpaList() {
        api.jumpMine(app, "u1");
        assertEquals("u1", page("participates").getQueryParameter("user_id"));
        api.jumpCPAList(app, "u2");
        assertEquals("u2", page("cpa").getQueryParameter("user_id"));
        assertEquals("u2", PrefsStore.getString(app, "user_id", ""));
    }

    @Test
    public void missingIdsOpenNothing() {
        // Each row holds a user id, a task id and the toast expected for that bad input.
        String[][] cases = {{"", "1", "缺少用户ID"}, {"null", "1", "用户ID不能为null或者NULL"}, {"u1", "", "缺少广告ID"}};
        for (String[] c : cases) {
            api.jumpAdDetail(app, c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // No started activity shows that the launch was stopped.
            assertNull(shadowOf(app).getNextStartedActivity());
        }
        // The upper-case form is rejected as well, here by jumpMine.
        api.jumpMine(app, "NULL");
        assertEquals("用户ID不能为null或者NULL", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void startWebViewActivity() {
        api.startWebViewActivity(app, "http://localhost/any");
        assertEquals("http://localhost/any", url(opened(WebViewActivity.class).webView));
    }

    @Test
    public void adListFragment() {
        // A started Activity is needed so that the fragment manager can attach the fragment.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdListFragment fragment = api.getAdListFragment("u5", 4);
        // commitNow runs onCreateView at once, so webView is set by the next line.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Uri uri = Uri.parse(url(fragment.webView));
        assertTrue(uri.toString().startsWith(HttpRequester.baseUrl + "home?"));
        assertEquals("u5", uri.getQueryParameter("user_id"));
        assertEquals("4", uri.getQueryParameter("type"));
    }

    @Test
    public void titleBar() {
        boolean[] tapped = {false};
        api.setTitle("Tasks");
        // The last argument, true, should set the light-status-bar flag checked below.
        api.setTitleBarColor(Color.BLUE, Color.YELLOW, true);
        api.setRightText("Help", v -> tapped[0] = true);
        api.startWebViewActivity(app, "http://localhost/any");
        WebViewActivity screen = opened(WebViewActivity.class);
        assertEquals("Tasks", screen.titleView.getText().toString());
        assertEquals(Color.YELLOW, screen.titleView.getCurrentTextColor());
        assertEquals(Color.BLUE, ((ColorDrawable) screen.titleBar.getBackground()).getColor());
        assertEquals("Help", screen.rightView.getText().toString());
        // The click reaches the listener given to setRightText.
        screen.rightView.performClick();
        assertTrue(tapped[0]);
        assertTrue((screen.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        // Child 0 is the back button; with no page history, the press finishes the screen.
        screen.titleBar.getChildAt(0).performClick();
        assertTrue(screen.isFinishing());
    }
}
