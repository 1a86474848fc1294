/*
 * Integration tests that run AdServer as a separate JVM process once per class and point
 * HttpRequester.baseUrl at it. Before each test they initialise the SDK with fixed arguments, then
 * drive its task-list, little-program and download calls. Recorder appends one string per callback
 * to the per-test events list. The tests read results from that list after await sees a new entry
 * or a condition hold. closedBase supplies a URL on a port that was just freed, so that requests
 * fail.
 */
package com.melvilia.task.pro.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.melvilia.task.openapi.OnDownloadListener;
import com.melvilia.task.openapi.OnHttpCallback;
import com.melvilia.task.openapi.TaskListParams;
import com.melvilia.task.pro.http.HttpRequester;
import com.melvilia.task.sdk.PlayGameActivity;
import com.melvilia.task.sdk.WebViewActivity;
import com.melvilia.task.sdk.view.dialog.LoadingUtils;

import org.json.JSONArray;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

// Calls against the stand-in ad server of stubs/server, started for this class.
public class ServerTest extends SdkTest {
    static Process server;
    static String base;
    List<String> events = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs the server's single source file with this JVM's own java launcher, from the folder
        // where tasks.tsv lies. Port 0 lets it pick a free port, and stderr is merged into the
        // stream read below.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "AdServer.java", "0")
                .directory(new File("stubs/server")).redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        base = "http://localhost:" + line.split(" ")[1] + "/";
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    @Before
    public void init() {
        // Reset before every test, because some tests switch it to closedBase().
        HttpRequester.baseUrl = base;
        api.init(app, "m1", "k1", "ch1", false);
    }

    static String closedBase() throws Exception {
        // Binds an ephemeral port and closes the socket on leaving the try block, so the URL names
        // a port with no listener and connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://localhost:" + socket.getLocalPort() + "/";
        }
    }

    // Records what a call hands its listener.
    class Recorder implements OnHttpCallback, OnDownloadListener {
        public void onSuccess(JSONArray data) {
            events.add(data.toString());
        }

        /**
         * Records as "errorNo message", for example "401 missing media_id or sign".
         */
        public void onFailure(String errorNo, String strMsg) {
            events.add(errorNo + " " + strMsg);
        }

        public void onProgress(int status, long total, long current, long speed) {
            // Only total and current are kept; status and speed are dropped.
            events.add("progress " + total + " " + current);
        }

        public void onWaiting() {
            events.add("waiting");
        }

        public void onSuccess(File file) {
            events.add("success " + file);
        }
    }

    void taskList(TaskListParams params) throws Exception {
        api.getTaskList("u1", params, new Recorder());
        // The size is taken once the call has returned. await then needs at least one more
        // callback, or it fails with "timed out".
        int size = events.size();
        await(() -> events.size() > size);
    }

    @Test
    public void taskListFilteredAndPaged() throws Exception {
        TaskListParams params = new TaskListParams();
        // With page 2 and size 2 the server slices the type-"1" matches from index 2 to 4, clipped
        // to the match count. The test expects exactly one row there, with id 103.
        params.type = "1";
        params.page = 2;
        params.size = 2;
        taskList(params);
        JSONArray data = new JSONArray(events.get(0));
        assertEquals(1, data.length());
        assertEquals("103", data.getJSONObject(0).getString("id"));
    }

    @Test
    public void taskListFailures() throws Exception {
        // Both the SDK's media id field and its "media_id" preference are emptied. The expected
        // result is the server's 401 answer, passed to onFailure.
        api.mediaId = null;
        PrefsStore.putString(app, "media_id", "");
        taskList(null);
        assertEquals("401 missing media_id or sign", events.get(0));
        // With nothing listening on that port, the failure is expected with errorNo -1.
        HttpRequester.baseUrl = closedBase();
        taskList(null);
        assertTrue(events.get(1), events.get(1).startsWith("-1 "));
    }

    @Test
    public void requestsLoggedOnlyInDebug() throws Exception {
        api.setDebug(false);
        taskList(null);
        assertTrue(ShadowLog.getLogsForTag("json").isEmpty());
        // No "json" log may appear with debug off. With debug on, one request is expected to log
        // exactly twice under that tag.
        api.setDebug(true);
        taskList(null);
        assertEquals(2, ShadowLog.getLogsForTag("json").size());
    }

    @Test
    public void littleProgramPlaysTheGame() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        api.setSplashPortraitImageResource(android.R.drawable.ic_menu_info_details);
        api.launchLittleProgram(activity, "u1", "101");
        // The loading dialog must show at once. LoadingUtils.dialog is expected to become null
        // once the launch has been handled.
        assertTrue(LoadingUtils.dialog.isShowing());
        await(() -> LoadingUtils.dialog == null);
        PlayGameActivity game = opened(PlayGameActivity.class);
        assertEquals("Tower", game.getTitle().toString());
        Uri uri = Uri.parse(url(game.webView));
        assertTrue(uri.toString().startsWith("http://localhost/game/tower.html?game_id=g101&"));
        assertEquals("101", uri.getQueryParameter("id"));
        // Only the sign's length is checked, not its value.
        assertEquals(32, uri.getQueryParameter("sign").length());
        assertEquals(View.VISIBLE, game.splash.getVisibility());
        assertTrue(game.splash.getDrawable() != null);
        // Robolectric loads no pages, so onPageFinished is called by hand to check that the splash
        // is hidden then.
        shadowOf(game.webView).getWebViewClient().onPageFinished(game.webView, uri.toString());
        assertEquals(View.GONE, game.splash.getVisibility());
    }

    @Test
    public void littleProgramFallsBackToTheDetailPage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each case gives a base URL and a task id: an id the server lacks, id 201, and a server
        // that cannot be reached. Every case is expected to open WebViewActivity at base +
        // "tasks/<id>?".
        String[][] cases = {{base, "999"}, {base, "201"}, {closedBase(), "101"}};
        for (String[] c : cases) {
            HttpRequester.baseUrl = c[0];
            api.launchLittleProgram(activity, "u1", c[1]);
            await(() -> LoadingUtils.dialog == null);
            // opened consumes the start intent, so each loop iteration checks only its own launch.
            String url = url(opened(WebViewActivity.class).webView);
            assertTrue(url, url.startsWith(c[0] + "tasks/" + c[1] + "?"));
        }
        // An empty id is expected to give a toast right away, with no await.
        api.launchLittleProgram(activity, "u1", "");
        assertEquals("任务Id为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadsAServedFile() throws Exception {
        byte[] served = Files.readAllBytes(new File("stubs/server/tasks.tsv").toPath());
        File dest = new File(FilePaths.getDownloadPath(app) + "new/tasks.tsv");
        api.download(app, base + "tasks.tsv", dest.getPath(), new Recorder());
        // Waits on the last event, since progress may be reported several times before success.
        await(() -> events.get(events.size() - 1).startsWith("success"));
        assertEquals("waiting", events.get(0));
        // The last progress event before success must report both total and current as the served
        // file's byte count.
        assertEquals("progress " + served.length + " " + served.length, events.get(events.size() - 2));
        assertEquals("success " + dest, events.get(events.size() - 1));
        assertArrayEquals(served, Files.readAllBytes(dest.toPath()));

        api.download(app, base + "missing.bin", dest.getPath() + ".2", new Recorder());
        // A path with no file gets HTTP 404 from the server, and the failure is expected with an
        // errorNo beginning with 404.
        await(() -> events.get(events.size() - 1).startsWith("404"));
    }
}
