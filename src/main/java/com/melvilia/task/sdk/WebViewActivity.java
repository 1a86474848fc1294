/*
 * Hosts every SDK web page. launch passes the URL and a full-screen flag as extras, and onCreate
 * stacks an optional title bar over a WebView from createWebView. The title bar's text, colours,
 * right-hand action and status bar style are read from the DyAdApiImpl singleton each time it is
 * built. Back presses walk the WebView history before the screen closes.
 */
package com.melvilia.task.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvilia.task.pro.api.DyAdApiImpl;

/**
 * The SDK's web screen: a title bar (hidden when full screen) over a WebView.
 */
public class WebViewActivity extends Activity {
    /**
     * Set in onCreate; the tests read it to find the loaded URL and the JavaScript objects.
     */
    public WebView webView;
    /**
     * Stays null in full-screen mode, because createTitleBar never runs.
     */
    public LinearLayout titleBar;
    public TextView titleView, rightView;

    /**
     * Opens the page with its title bar shown.
     */
    public static void start(Context context, String url) {
        launch(context, url, false);
    }

    public static void launch(Context context, String url, boolean isFullScreen) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isFullScreen", isFullScreen);
        // Starting from a non-Activity context such as the application needs
        // FLAG_ACTIVITY_NEW_TASK; an Activity context starts it in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A WebView with JavaScript on, the SDK's bridge and the host's object, as every SDK page has.
     */
    public static WebView createWebView(Context context) {
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        // Each WebView gets its own JsBridge, which pages reach under the name in JsBridge.NAME.
        webView.addJavascriptInterface(new JsBridge(), JsBridge.NAME);
        DyAdApiImpl api = DyAdApiImpl.getInstance();
        // The host's object is added only when both the object and a non-empty name were set
        // through addWebViewJavascriptInterface.
        if (api.webViewObject != null && !TextUtils.isEmpty(api.webViewJsName)) {
            webView.addJavascriptInterface(api.webViewObject, api.webViewJsName);
        }
        return webView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Defaults to false, so a missing extra still shows the title bar.
        if (!getIntent().getBooleanExtra("isFullScreen", false)) {
            root.addView(createTitleBar());
        }
        webView = createWebView(this);
        // Height 0 with weight 1 lets the WebView fill whatever space the title bar leaves.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    View createTitleBar() {
        DyAdApiImpl api = DyAdApiImpl.getInstance();
        titleBar = new LinearLayout(this);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, so the button also steps back in the page history
                // first.
                onBackPressed();
            }
        });
        titleBar.addView(back);
        titleView = new TextView(this);
        titleView.setText(api.getTitle());
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18);
        // Width 0 with weight 1 gives the title all the space between the back button and the
        // right text.
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        rightView = new TextView(this);
        rightView.setPadding(24, 0, 24, 0);
        rightView.setText(api.getRightText());
        rightView.setOnClickListener(api.getRightClickListener());
        titleBar.addView(rightView);
        int barColor = api.getTitleBarColor(), titleColor = api.getTitleColor();
        // A colour of 0 means none was set, so the bar and the status bar keep their defaults.
        if (barColor != 0) {
            titleBar.setBackgroundColor(barColor);
            getWindow().setStatusBarColor(barColor);
        }
        if (titleColor != 0) {
            titleView.setTextColor(titleColor);
            rightView.setTextColor(titleColor);
        }
        // The light-status-bar flag draws dark status icons for a light bar; setSystemUiVisibility
        // replaces any other flags on the decor view.
        if (api.isDark()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        return titleBar;
    }

    @Override
    public void onBackPressed() {
        // Steps back in the page history while there is one; the screen closes only when there is
        // nothing to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
