package com.melvilia.task.sdk;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.melvilia.task.pro.api.DyAdApiImpl;

/**
 * The SDK's JavaScript object, added to its pages under NAME: hands a page's calls to the host's
 * callbacks on the main thread, and does nothing where the host set none.
 */
public class JsBridge {
    /**
     * Pages reach these methods as the JavaScript object TaskSdk.
     */
    public static final String NAME = "TaskSdk";
    /**
     * JavascriptInterface methods run off the main thread, so each call is posted to the main
     * looper.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    @JavascriptInterface
    public void needLogin() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The callback is read when the post runs, not when the page calls, so one set in
                // between is used.
                if (DyAdApiImpl.getInstance().needLoginCallback != null) {
                    DyAdApiImpl.getInstance().needLoginCallback.onNeedLogin();
                }
            }
        });
    }

    @JavascriptInterface
    public void pay(final String data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (DyAdApiImpl.getInstance().getPayInterceptorCallback() != null) {
                    DyAdApiImpl.getInstance().getPayInterceptorCallback().onPay(data);
                }
            }
        });
    }

    @JavascriptInterface
    public void sendMessage(final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (DyAdApiImpl.getInstance().commonCallback != null) {
                    DyAdApiImpl.getInstance().commonCallback.onMessage(message);
                }
            }
        });
    }
}
