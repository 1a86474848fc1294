/*
 * Host callback for getTaskList: the list as a JSONArray, or an error code and message.
 */
package com.melvilia.task.openapi;

import org.json.JSONArray;

public interface OnHttpCallback {
    void onSuccess(JSONArray data);

    void onFailure(String errorNo, String strMsg);
}
