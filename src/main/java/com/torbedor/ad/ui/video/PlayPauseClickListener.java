/*
 * Toggles playback on click: pauses when the activity reports the video is playing, otherwise
 * starts it through playVideo(true).
 */
package com.torbedor.ad.ui.video;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {

    final AdVideoActivity activity;

    PlayPauseClickListener(AdVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isVideoPlaying()) {
            activity.pauseVideo();
        } else {
            activity.playVideo(true);
        }
    }
}
