package com.torbedor.iReader.setting.ui;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 标题水平居中的行（如退出登录）
 */
public class PreferenceCenterHoriz extends Preference {

    public PreferenceCenterHoriz(Context context) {
        super(context);
    }

    public PreferenceCenterHoriz(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        TextView title = (TextView) view.findViewById(android.R.id.title);
        if (title != null) {
            title.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }
}
