/*
 * Plays an H5 game in a WebView, with a splash ImageView stacked over it in a FrameLayout. A
 * WebViewClient hides the splash once the page has finished loading. The game arrives as a
 * serialised GameInfo extra set by start, and the task params are appended to its play URL.
 */
package com.melvilia.task.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melvilia.task.pro.api.DyAdApiImpl;
import com.melvilia.task.sdk.entity.GameInfo;

/**
 * Plays an H5 game; the host's splash image covers the page until it has loaded.
 */
public class PlayGameActivity extends Activity {
    public WebView webView;
    public ImageView splash;

    /**
     * GameInfo goes in as a Serializable extra under "game", the key onCreate reads it from.
     */
    public static void start(Activity activity, GameInfo info) {
        Intent intent = new Intent(activity, PlayGameActivity.class);
        intent.putExtra("game", info);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the "game" extra, which start always sets; without it, info is null.
        GameInfo info = (GameInfo) getIntent().getSerializableExtra("game");
        setTitle(info.gameName);
        FrameLayout root = new FrameLayout(this);
        webView = WebViewActivity.createWebView(this);
        // Replaces the plain client that createWebView set, so this one handles page events here.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // splash is assigned further down in onCreate, before loading begins, so it is set
                // by the time the page finishes.
                splash.setVisibility(View.GONE);
            }
        });
        root.addView(webView);
        DyAdApiImpl api = DyAdApiImpl.getInstance();
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Picks the image for the current orientation; -1 means the host set none, so the splash
        // is hidden at once.
        int res = landscape ? api.getLandscapeImageRes() : api.getPortraitImageRes();
        splash = new ImageView(this);
        splash.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (res != -1) {
            splash.setImageResource(res);
        } else {
            splash.setVisibility(View.GONE);
        }
        // Added after the WebView, so the splash is drawn on top of it.
        root.addView(splash);
        setContentView(root);
        // Uses "&" when the play URL already has a query, else "?": "g.html?x=1" with "t=2"
        // becomes "g.html?x=1&t=2".
        String url = info.playUrl + (info.playUrl.contains("?") ? "&" : "?") + info.taskParams;
        webView.loadUrl(url);
    }
}
