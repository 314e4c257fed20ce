package com.torbedor.iReader.app.ui;

import android.app.Activity;

/** SystemBarTint's manager, plus invalidateAll to lay the tinted bars out again. */
public class SystemBarTintManager extends com.readystatesoftware.systembartint.SystemBarTintManager {

    private final Activity mActivity;

    public SystemBarTintManager(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    public void invalidateAll() {
        mActivity.getWindow().getDecorView().requestLayout();
    }
}
