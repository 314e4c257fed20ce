package com.torbedor.iReader.app;

import com.torbedor.iReader.DB.SPHelper;

import org.json.JSONObject;

/** The reading preference a web page set for the user (kept as its json). */
public class UserPreference {

    public static void save(JSONObject data) {
        if (data != null) {
            SPHelper.getInstance().setString("user_preference", data.toString());
        }
    }
}
