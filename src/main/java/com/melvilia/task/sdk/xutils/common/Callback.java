/*
 * Holds CancelledException, the unchecked type that DownloadCallback.onCancelled receives.
 */
package com.melvilia.task.sdk.xutils.common;

public class Callback {
    // 下载被取消
    public static class CancelledException extends RuntimeException {
    }
}
