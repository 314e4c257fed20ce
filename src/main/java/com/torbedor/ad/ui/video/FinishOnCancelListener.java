/*
 * Finishes the activity when the dialog it is attached to is cancelled, unlike
 * DialogCancelListener, which only hides the system UI.
 */
package com.torbedor.ad.ui.video;

import android.content.DialogInterface;

class FinishOnCancelListener implements DialogInterface.OnCancelListener {

    final AdVideoActivity activity;

    FinishOnCancelListener(AdVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
