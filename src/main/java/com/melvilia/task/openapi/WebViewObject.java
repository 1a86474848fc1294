package com.melvilia.task.openapi;

/**
 * The host's own JavaScript object, added to every SDK web page by addWebViewJavascriptInterface.
 */
public interface WebViewObject {
}
