/*
 * Serves a fixed set of feature switches from one static Bundle filled by the static initializer,
 * so every getter reads the same process-wide values.
 */
package com.torbedor.iReader.app;

import android.os.Bundle;

import java.io.Serializable;

public class Switchs {

    private static Bundle settings;
    private static final boolean enable_my_e_book = true;
    private static final int VERSION = 750;

    static {
        settings = new Bundle();
        settings.putBoolean("enable_my_e_book", enable_my_e_book);
        settings.putInt("api_version", VERSION);
    }

    public Switchs() {
    }

    /**
     * Keys not in the Bundle fall back to Bundle defaults: false, null or 0.
     */
    public static boolean getBoolean(String key) {
        return settings.getBoolean(key);
    }

    public static String getString(String key) {
        return settings.getString(key);
    }

    public static int getInt(String key) {
        return settings.getInt(key);
    }

    public static Serializable getSerializable(String key) {
        return settings.getSerializable(key);
    }
}
