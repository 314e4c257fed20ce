package com.torbedor.ad.ui.video;

import android.view.View;

import com.android.internal.util.Predicate;

class ExitClickListener implements View.OnClickListener {

    final AdVideoActivity activity;

    ExitClickListener(AdVideoActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onClick(View view) {
        // Exit handling runs before finish, in the same order as the error and stop paths.
        activity.onPlayExit();
        activity.finish();
    }
}
