/*
 * Click listener that finishes the ResultActivity given to its constructor; ResultActivity
 * attaches it to the top-left layout.
 */
package com.torbedor.iReader.thirdplatform.barcode.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ResultActivity activity;

    BackClickListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
