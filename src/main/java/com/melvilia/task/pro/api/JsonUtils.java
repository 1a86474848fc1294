/*
 * Reads the ad server's JSON envelope: success is a status_code of "200", and the payload sits
 * under "data".
 */
package com.melvilia.task.pro.api;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    // status_code 为 200 即成功
    public static boolean isSuccess(String json) {
        try {
            return "200".equals(new JSONObject(json).optString("status_code"));
        } catch (Exception e) {
            return false;
        }
    }

    public static JSONObject getData(String json) throws JSONException {
        // Returns null when "data" is missing or is not an object; malformed JSON throws.
        return new JSONObject(json).optJSONObject("data");
    }
}
