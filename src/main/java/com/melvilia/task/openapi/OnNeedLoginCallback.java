/*
 * JsBridge.needLogin posts this to the main thread and skips it while it is unset.
 */
package com.melvilia.task.openapi;

//页面需要登录时回调
public interface OnNeedLoginCallback {
    void onNeedLogin();
}
