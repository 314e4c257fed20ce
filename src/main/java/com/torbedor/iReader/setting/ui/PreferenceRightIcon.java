package com.torbedor.iReader.setting.ui;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

/**
 * 设置页带右侧箭头的行，可选底部分割线
 */
public class PreferenceRightIcon extends Preference {

    private boolean showDivider;

    public PreferenceRightIcon(Context context) {
        super(context);
    }

    public PreferenceRightIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowDivider(boolean show) {
        if (showDivider != show) {
            showDivider = show;
            notifyChanged();
        }
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), showDivider ? 1 : 0);
    }
}
