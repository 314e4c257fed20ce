package com.torbedor.ad.ui.video;

import android.content.DialogInterface;

import com.android.internal.util.Predicate;

class FinishOnCancelListener implements DialogInterface.OnCancelListener {

    final AdVideoActivity activity;

    FinishOnCancelListener(AdVideoActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling this dialog closes the whole activity instead of going back to the video.
        activity.finish();
    }
}
