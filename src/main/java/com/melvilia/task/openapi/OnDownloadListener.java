/*
 * Host-facing download listener, with the same progress, waiting, success and failure events as
 * DownloadCallback.
 */
package com.melvilia.task.openapi;

import java.io.File;

public interface OnDownloadListener {
    void onProgress(int status, long total, long current, long speed);

    void onWaiting();

    void onSuccess(File file);

    void onFailure(String errorNo, String strMsg);
}
