package com.torbedor.iReader.DB;

import android.content.Context;
import android.content.SharedPreferences;

import com.torbedor.iReader.app.APP;

/** The app's lasting settings (SharedPreferences "iReader_setting"). */
public class SPHelper {

    private static final String NAME = "iReader_setting";
    private static final SPHelper sInstance = new SPHelper();

    private SharedPreferences mSp;

    public static SPHelper getInstance() {
        return sInstance;
    }

    public synchronized void init(Context context) {
        mSp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private SharedPreferences sp() {
        if (mSp == null) {
            init(APP.getAppContext());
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

    /** whether other readers' ideas are shown in the book */
    public void setIdeaSwitch(boolean on) {
        setBoolean("idea_switch", on);
    }
}
