package com.torbedor.iReader.setting.ui;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

/**
 * 设置页带摘要的普通行
 */
public class PreferenceItem extends Preference {

    public PreferenceItem(Context context) {
        super(context);
    }

    public PreferenceItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
