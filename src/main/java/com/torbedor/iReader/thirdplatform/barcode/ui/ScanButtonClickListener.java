/*
 * Click listener for the result screen's scan button; like the back listener, it only finishes the
 * ResultActivity it was given.
 */
package com.torbedor.iReader.thirdplatform.barcode.ui;

import android.view.View;

class ScanButtonClickListener implements View.OnClickListener {
    final ResultActivity activity;

    ScanButtonClickListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
