package com.vellalia.titu.model;

import android.content.Context;

/**
 * Cache of server answers, kept in SharedPreferences with the request URL as the key.
 */
public class CacheUtils {
    private static final String NAME = "cache";

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
