/*
 * Builds parameter maps and query strings for SDK pages and server requests. getCommonParams
 * gathers identity fields from the DyAdApiImpl singleton and the stored oaid. putSign then adds a
 * signature over everything already in the map, so every other param must be put before signing,
 * as UrlBuilder does with "en" and LittleProgramLoader with "id". toQuery only encodes the map.
 */
package com.melvilia.task.pro.api;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ParamUtils {
    /**
     * What every page and request carries.
     */
    public static Map<String, String> getCommonParams(Context context) {
        DyAdApiImpl api = DyAdApiImpl.getInstance();
        Map<String, String> map = new HashMap<>();
        map.put("media_id", api.getMediaId());
        map.put("user_id", api.getUserId());
        map.put("device_type", "2");
        map.put("channel", api.getChannel());
        // PrefsStore is read with "" as the default, so the param is empty until an oaid has been
        // stored.
        map.put("oaid", PrefsStore.getString(context, "oaid", ""));
        map.put("type", String.valueOf(api.getTaskType()));
        if (!TextUtils.isEmpty(api.getExtra())) {
            map.put("extra", api.getExtra());
        }
        // putAll runs last, so host params replace common keys of the same name, such as "type" or
        // "user_id".
        if (api.getParamsMap() != null) {
            map.putAll(api.getParamsMap());
        }
        return map;
    }

    /**
     * Adds "sign" to the map and returns it as an encoded query.
     */
    public static String buildQuery(Map<String, String> map, String appKey) {
        putSign(map, appKey);
        return toQuery(map);
    }

    public static void putSign(Map<String, String> map, String appKey) {
        // A signing error is only printed, and the map then goes on without a "sign" entry.
        try {
            map.put("sign", SignUtils.sign(map, appKey));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String toQuery(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : map.entrySet()) {
            // The separator goes before every pair except the first.
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Keys and values are percent-encoded, e.g. a value of "a b" becomes "a%20b"; the
            // pairs follow the map's own iteration order.
            sb.append(Uri.encode(e.getKey())).append('=').append(Uri.encode(e.getValue()));
        }
        return sb.toString();
    }
}
