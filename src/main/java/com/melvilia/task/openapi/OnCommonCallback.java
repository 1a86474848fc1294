/*
 * JsBridge.sendMessage passes a page's text here on the main thread.
 */
package com.melvilia.task.openapi;

//页面发给宿主的消息
public interface OnCommonCallback {
    void onMessage(String message);
}
