package com.torbedor.iReader.DB;

import android.content.SharedPreferences;

/** The typed accessors SPHelper and SPHelperTemp share; each opens its own preferences file. */
abstract class PreferenceStore {

    abstract SharedPreferences sp();

    public String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public void setString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public void setInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long def) {
        return sp().getLong(key, def);
    }

    public void setLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public void setBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
