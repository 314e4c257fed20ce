package com.torbedor.ad.ui.video;

import android.view.View;

import com.android.internal.util.Predicate;

class PlayPauseClickListener implements View.OnClickListener {

    final AdVideoActivity activity;

    PlayPauseClickListener(AdVideoActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onClick(View v) {
        // The toggle follows the activity's actual playing state, not the button's icon.
        if (activity.isVideoPlaying()) {
            activity.pauseVideo();
        } else {
            activity.playVideo(true);
        }
    }
}
