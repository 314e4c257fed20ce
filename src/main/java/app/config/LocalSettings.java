package app.config;

import android.text.TextUtils;

import com.torbedor.iReader.DB.SPHelper;

/**
 * Comma-separated string lists kept in the app's preferences.
 */
public class LocalSettings {
    public static final String KEY_APP_DATA = "app_data";

    /** Null when nothing is stored under key. */
    public static String[] getStringArray(String key) {
        String value = SPHelper.getInstance().getString(key, "");
        return TextUtils.isEmpty(value) ? null : value.split(",");
    }
}
