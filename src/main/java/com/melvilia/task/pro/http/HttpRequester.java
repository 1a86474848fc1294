/*
 * Sends each GET on its own thread, with the params encoded into the query, and reads the whole
 * body as UTF-8. The outcome is posted to the Handler that init creates, so init must run before
 * the first request. Request and response lines go to logcat only while the SDK's debug flag is
 * on.
 */
package com.melvilia.task.pro.http;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.melvilia.task.pro.api.DyAdApiImpl;
import com.melvilia.task.pro.api.ParamUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * GET requests to the ad server, run off the main thread; results are delivered on the main
 * thread of the context given to init.
 */
public class HttpRequester {
    //服务器地址
    public static String baseUrl = "http://localhost:8080/";
    /**
     * Null until init runs.
     */
    public static Handler handler;

    public static void init(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public static void request(String path, Map<String, String> params, final HttpCallback callback) {
        // Params are only encoded here, not signed, so callers such as LittleProgramLoader sign
        // first; an empty map gives a URL ending in "?".
        final String url = baseUrl + path + "?" + ParamUtils.toQuery(params);
        new Thread(new Runnable() {
            @Override
            public void run() {
                log("request = " + url);
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    final int code = conn.getResponseCode();
                    // Status 400 and above carry the body in the error stream, which may be null;
                    // a null stream becomes an empty body.
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    final String body = in == null ? "" : read(in);
                    log("response = " + code + " " + body);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only 200 is success; e.g. a 204 reaches onFailure("204", body).
                            if (code == HttpURLConnection.HTTP_OK) {
                                callback.onSuccess(body);
                            } else {
                                callback.onFailure(String.valueOf(code), body);
                            }
                        }
                    });
                } catch (final Exception e) {
                    log("failure = " + e);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure("-1", String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Reads to the end of the stream in 4096-byte chunks and then closes it; the bytes are decoded
     * all at once, so a UTF-8 character split across two chunks stays intact.
     */
    static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    static void log(String msg) {
        // The flag is checked on every log line, so setDebug takes effect at once.
        if (DyAdApiImpl.getInstance().isDebug()) {
            Log.i("json", msg);
        }
    }
}
