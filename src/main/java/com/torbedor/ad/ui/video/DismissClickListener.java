/*
 * Closes the activity's control dialog on click, and does nothing when the dialog is null or
 * already hidden.
 */
package com.torbedor.ad.ui.video;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final AdVideoActivity activity;

    DismissClickListener(AdVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.controlDialog != null && activity.controlDialog.isShowing()) {
            activity.controlDialog.dismiss();
        }
    }
}
