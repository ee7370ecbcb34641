/*
 * Reads and writes the level in the "vi" preferences file. Each getConfigUtil call makes a new
 * wrapper over the same preferences.
 */
package com.vellalia.titu.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored member level ("" until the server has given one).
 */
public class ViUtil {
    private final SharedPreferences sp;

    private ViUtil(Context context) {
        sp = context.getSharedPreferences("vi", Context.MODE_PRIVATE);
    }

    public static ViUtil getConfigUtil(Context context) {
        return new ViUtil(context);
    }

    public String getvi() {
        return sp.getString("vi", "");
    }

    /**
     * apply changes the in-memory value at once and writes it to disk later.
     */
    public void setvi(String vi) {
        sp.edit().putString("vi", vi).apply();
    }
}
