/*
 * Records the cloud sync guide as seen when its dialog closes, but only if the guide was still
 * enabled, so canShow refuses it from then on.
 */
package com.torbedor.iReader.cloud3.ui;

import android.content.DialogInterface;

import com.torbedor.iReader.DB.SPHelper;

class GuideDismissListener implements DialogInterface.OnDismissListener {
    final CloudSyncGuideDialog dialog;

    GuideDismissListener(CloudSyncGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.dialog.shouldShowGuide) {
            SPHelper.getInstance().setBoolean("KEY_CLOUD_SYNC_GUIDE", true);
        }
    }
}
