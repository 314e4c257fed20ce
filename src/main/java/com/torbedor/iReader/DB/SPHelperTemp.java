package com.torbedor.iReader.DB;

import android.content.Context;
import android.content.SharedPreferences;

import com.torbedor.iReader.app.APP;

/** Short-lived values: dates of daily tasks, tips shown, flags of this install ("iReader_temp"). */
public class SPHelperTemp extends PreferenceStore {

    private static final String NAME = "iReader_temp";
    private static final SPHelperTemp sInstance = new SPHelperTemp();

    private SharedPreferences mSp;

    public static SPHelperTemp getInstance() {
        return sInstance;
    }

    public synchronized void init() {
        mSp = APP.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    @Override
    SharedPreferences sp() {
        if (mSp == null) {
            init();
        }
        return mSp;
    }

    public float getFloat(String key, float def) {
        return sp().getFloat(key, def);
    }

    public void seFloat(String key, float value) {
        sp().edit().putFloat(key, value).apply();
    }
}
