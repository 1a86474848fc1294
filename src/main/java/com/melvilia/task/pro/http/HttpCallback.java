/*
 * Result of HttpRequester.request: the raw body on HTTP 200, otherwise the status or "-1" with a
 * message.
 */
package com.melvilia.task.pro.http;

public interface HttpCallback {
    void onSuccess(String data);

    void onFailure(String errorNo, String strMsg);
}
