package com.torbedor.iReader.DB;

import android.content.Context;
import android.content.SharedPreferences;

import com.torbedor.iReader.app.APP;

/** Values web pages keep through the page bridge (SetData/GetData). */
public class JsDataStore {

    private static final JsDataStore sInstance = new JsDataStore();

    public static JsDataStore getInstance() {
        return sInstance;
    }

    private SharedPreferences sp() {
        return APP.getAppContext().getSharedPreferences("js_data", Context.MODE_PRIVATE);
    }

    public boolean put(String key, String value) {
        return key != null && sp().edit().putString(key, value).commit();
    }

    public String get(String key, String def) {
        return key == null ? def : sp().getString(key, def);
    }

    public void clear() {
        sp().edit().clear().apply();
    }
}
