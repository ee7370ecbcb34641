package com.vellalia.titu.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored account. The id counts only while the account is logged in, so a logged-out
 * account reads as "".
 */
public class ConfigUtil {
    private final SharedPreferences sp;

    private ConfigUtil(Context context) {
        sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static ConfigUtil getConfigUtil(Context context) {
        return new ConfigUtil(context);
    }

    public String getid() {
        return sp.getBoolean("logined", false) ? sp.getString("id", "") : "";
    }

    public void setid(String id) {
        sp.edit().putString("id", id).apply();
    }

    public String getusername() {
        return sp.getString("username", "");
    }

    public void setusername(String username) {
        sp.edit().putString("username", username).apply();
    }

    public void setLogined(boolean logined) {
        sp.edit().putBoolean("logined", logined).apply();
    }
}
