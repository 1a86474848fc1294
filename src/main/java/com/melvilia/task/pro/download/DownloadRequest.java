/*
 * Holds a download's source URL and the file path to write it to; create fills both fields without
 * checks.
 */
package com.melvilia.task.pro.download;

public class DownloadRequest {
    public String url, destPath;

    public static DownloadRequest create(String url, String destPath) {
        DownloadRequest request = new DownloadRequest();
        request.url = url;
        request.destPath = destPath;
        return request;
    }
}
