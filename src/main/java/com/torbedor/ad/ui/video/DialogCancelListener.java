/*
 * Hides the activity's system UI again whenever the dialog it is attached to is cancelled; it does
 * not finish the activity.
 */
package com.torbedor.ad.ui.video;

import android.content.DialogInterface;

import app.util.AppFileUtils;

class DialogCancelListener implements DialogInterface.OnCancelListener {

    final AdVideoActivity activity;

    DialogCancelListener(AdVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        AppFileUtils.hideSystemUi(activity);
    }
}
