package com.torbedor.iReader.setting.ui;

import android.support.v7.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * 设置页的单选列表行；对话框只在 forceShow 时由代码打开（先经确认）
 */
public class PreferenceListRightIcon extends ListPreference {

    boolean isShowing;
    boolean forceShow;
    AlertDialog alertDialog;

    public PreferenceListRightIcon(Context context) {
        super(context);
    }

    public PreferenceListRightIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void showDialog(Bundle state) {
        if (!forceShow) {
            return;
        }
        isShowing = true;
        alertDialog = new AlertDialog.Builder(getContext())
                .setTitle(getDialogTitle() == null ? getTitle() : getDialogTitle())
                .setSingleChoiceItems(getEntries(), findIndexOfValue(getValue()), new PreferenceListClickListener(this))
                .create();
        alertDialog.setOnShowListener(new PreferenceListShowListener(this));
        alertDialog.setOnDismissListener(this);
        alertDialog.show();
    }

    @Override
    public boolean callChangeListener(Object newValue) {
        return super.callChangeListener(newValue);
    }

    @Override
    public void onDismiss(android.content.DialogInterface dialog) {
        isShowing = false;
        alertDialog = null;
    }
}
