/*
 * Events of DownloadManager.start: onWaiting first, then onProgress per chunk, and finally
 * onSuccess or onFailure.
 */
package com.melvilia.task.pro.download;

import com.melvilia.task.sdk.xutils.common.Callback;

import java.io.File;

public interface DownloadCallback {
    void onProgress(int status, long total, long current, long speed);

    void onWaiting();

    void onSuccess(File file);

    void onCancelled(Callback.CancelledException cex);

    void onFailure(String errorNo, String strMsg);
}
