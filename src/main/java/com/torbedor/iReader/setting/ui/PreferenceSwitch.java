package com.torbedor.iReader.setting.ui;

import android.content.Context;
import android.preference.SwitchPreference;
import android.util.AttributeSet;

/**
 * 设置页开关行
 */
public class PreferenceSwitch extends SwitchPreference {

    public PreferenceSwitch(Context context) {
        super(context);
    }

    public PreferenceSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwitchTitle(String title) {
        setTitle(title);
    }
}
