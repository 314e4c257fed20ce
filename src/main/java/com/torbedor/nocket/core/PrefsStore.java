package com.torbedor.nocket.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push engine's own preferences ("nocket").
 */
public class PrefsStore {

    private static final PrefsStore sInstance = new PrefsStore();

    public static PrefsStore getInstance() {
        return sInstance;
    }

    private SharedPreferences prefs() {
        return NocketConfig.getInstance().getContext().getSharedPreferences("nocket", Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    /**
     * Stores value under key; an empty value stores def instead.
     */
    public void putString(String key, String value, String def) {
        prefs().edit().putString(key, value == null || value.isEmpty() ? def : value).apply();
    }
}
