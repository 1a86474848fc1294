/*
 * Computes the signature that ParamUtils.putSign stores under "sign".
 */
package com.melvilia.task.pro.api;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class SignUtils {
    /**
     * MD5 (lower-case hex) of the non-empty values as sorted "k=v" pairs joined by "&", with
     * "&key=appKey" appended.
     */
    public static String sign(Map<String, String> map, String appKey) throws Exception {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts the keys, so the caller's map order does not matter: {user_id=u1,
        // media_id=m1} with key k1 hashes "media_id=m1&user_id=u1&key=k1".
        for (Map.Entry<String, String> e : new TreeMap<>(map).entrySet()) {
            // A pair with an empty or null value is left out entirely, key included.
            if (!TextUtils.isEmpty(e.getValue())) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        sb.append("key=").append(appKey);
        byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : md5) {
            // Masking with 0xff maps each signed byte to 0..255, so %02x prints two digits; 16
            // bytes give 32 characters.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
