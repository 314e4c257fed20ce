package com.torbedor.iReader.DB;

import android.content.Context;
import android.content.SharedPreferences;

import com.torbedor.iReader.app.APP;

/** Short-lived values: dates of daily tasks, tips shown, flags of this install ("iReader_temp"). */
public class SPHelperTemp {

    private static final String NAME = "iReader_temp";
    private static final SPHelperTemp sInstance = new SPHelperTemp();

    private SharedPreferences mSp;

    public static SPHelperTemp getInstance() {
        return sInstance;
    }

    public synchronized void init() {
        mSp = APP.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private SharedPreferences sp() {
        if (mSp == null) {
            init();
        }
        return mSp;
    }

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

    public float getFloat(String key, float def) {
        return sp().getFloat(key, def);
    }

    public void seFloat(String key, float value) {
        sp().edit().putFloat(key, value).apply();
    }
}
