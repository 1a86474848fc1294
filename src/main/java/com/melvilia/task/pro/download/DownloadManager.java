/*
 * Downloads one URL to a file on a new thread per call, and opens installed apps by package name.
 * start calls onWaiting directly before the thread starts. The worker then writes the body to
 * destPath and posts onProgress after each chunk. It ends with one onSuccess or onFailure, all
 * through a Handler on the context's main looper, so callbacks may touch views.
 */
package com.melvilia.task.pro.download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;

import com.melvilia.task.pro.api.FilePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches files over HTTP on a worker thread; every callback runs on the main thread.
 */
public class DownloadManager {
    // onProgress 的状态：下载中
    public static final int STATUS_LOADING = 1;
    /**
     * Created on the first getInstance call and shared by all later callers.
     */
    public static DownloadManager instance;

    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void start(Context context, final DownloadRequest request, final DownloadCallback callback) {
        final Handler handler = new Handler(context.getMainLooper());
        callback.onWaiting();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // getResponseCode sends the request and blocks this worker thread until the
                    // status arrives.
                    HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
                    final int code = conn.getResponseCode();
                    // Only 200 counts as success; e.g. a 404 reaches onFailure("404", message) and
                    // no file is created.
                    if (code != HttpURLConnection.HTTP_OK) {
                        fail(handler, callback, String.valueOf(code), conn.getResponseMessage());
                        return;
                    }
                    // This is -1 when the server sends no Content-Length, and it is passed on to
                    // onProgress unchanged.
                    final long total = conn.getContentLengthLong();
                    final File file = new File(request.destPath);
                    // Done before the output stream opens, because FileOutputStream needs the
                    // parent directory to exist.
                    FilePaths.ensureDirectory(file.getAbsoluteFile().getParent());
                    long begin = SystemClock.elapsedRealtime();
                    long current = 0;
                    // try-with-resources closes both streams even when a read or write throws;
                    // that exception then reaches the outer catch. An existing file at destPath is
                    // overwritten.
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            current += n;
                            // Copied into a final local so that each posted Runnable keeps the
                            // count of its own chunk.
                            final long now = current;
                            // Average bytes per second since the start: 16384 bytes after 500 ms
                            // gives 16384 * 1000 / 500 = 32768. Math.max(1, ...) avoids dividing
                            // by zero when the first chunk arrives within the same millisecond.
                            final long speed = now * 1000 / Math.max(1, SystemClock.elapsedRealtime() - begin);
                            // One post per read of up to 8192 bytes, so a large file queues many
                            // progress messages.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onProgress(STATUS_LOADING, total, now, speed);
                                }
                            });
                        }
                    }
                    // Posted only after the try block has closed the streams, so the file is
                    // complete when onSuccess runs.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(file);
                        }
                    });
                } catch (Exception e) {
                    // Any exception, such as a bad URL or an I/O error, gives errorNo "-1";
                    // String.valueOf turns a null message into "null".
                    fail(handler, callback, "-1", String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }

    /**
     * Shared by the status path and the exception path; it posts onFailure to the handler's
     * thread.
     */
    static void fail(Handler handler, final DownloadCallback callback, final String errorNo, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(errorNo, msg);
            }
        });
    }

    // 打开应用，没有启动页时返回 false
    public boolean openApp(Context context, String pkg) {
        // Returns null when the package is missing or has no launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent == null) {
            return false;
        }
        // NEW_TASK lets a non-Activity context, such as the application, start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
