/*
 * JsBridge.pay passes the page's string to onPay unchanged, on the main thread.
 */
package com.melvilia.task.openapi;

//页面发起支付时回调，data 为页面的支付数据
public interface OnPayInterceptorCallback {
    void onPay(String data);
}
