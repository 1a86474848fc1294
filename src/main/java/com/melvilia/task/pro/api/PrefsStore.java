/*
 * Thin static wrapper over one private SharedPreferences file, dy_ad_config, for strings, ints and
 * booleans. A null context turns writes into no-ops and makes reads return the given default, so
 * callers need no null check.
 */
package com.melvilia.task.pro.api;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    public static void putString(Context context, String key, String value) {
        if (context == null) return;
        SharedPreferences sp = context.getSharedPreferences("dy_ad_config", Context.MODE_PRIVATE);
        // commit writes to disk synchronously and blocks the calling thread until the write
        // finishes; each put opens its own editor.
        sp.edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defValue) {
        if (context == null) return defValue;
        SharedPreferences sp = context.getSharedPreferences("dy_ad_config", Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        if (context == null) return;
        SharedPreferences sp = context.getSharedPreferences("dy_ad_config", Context.MODE_PRIVATE);
        sp.edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        if (context == null) return defValue;
        SharedPreferences sp = context.getSharedPreferences("dy_ad_config", Context.MODE_PRIVATE);
        // If the key was stored as a different type, SharedPreferences throws ClassCastException
        // instead of returning the default.
        return sp.getInt(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (context == null) return;
        SharedPreferences sp = context.getSharedPreferences("dy_ad_config", Context.MODE_PRIVATE);
        sp.edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        if (context == null) return defValue;
        SharedPreferences sp = context.getSharedPreferences("dy_ad_config", Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }
}
