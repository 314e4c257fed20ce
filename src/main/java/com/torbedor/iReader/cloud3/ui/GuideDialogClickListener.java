/*
 * Handles the two controls of the cloud sync guide. Both dismiss it, and only the close control
 * also reports a "cldButton" behaviour event with tg set to "0"; clicks on any other view do
 * nothing.
 */
package com.torbedor.iReader.cloud3.ui;

import android.support.v4.util.ArrayMap;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.read.school.R;

class GuideDialogClickListener implements View.OnClickListener {
    final CloudSyncGuideDialog dialog;

    GuideDialogClickListener(CloudSyncGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cloud_btn_know) {
            dialog.dismissDialog();
        } else if (v.getId() == R.id.cloud_close_layout) {
            dialog.dismissDialog();
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("tg", "0");
            BEvent.event("cldButton", map);
        }
    }
}
