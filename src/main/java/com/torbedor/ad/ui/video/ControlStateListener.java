/*
 * Applies play/pause toggles from the video controller to the activity's media view and manages
 * the delayed auto-hide of the controls.
 */
package com.torbedor.ad.ui.video;

import app.util.AppFileUtils;

class ControlStateListener implements VideoControler.ControlListener {

    final AdVideoActivity activity;

    ControlStateListener(AdVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(int state) {
        // Cancels any pending auto-dismiss first, so only the timer posted below can fire.
        activity.handler.removeCallbacks(activity.dismissControlRunnable);

        // STATE_PLAY means the button now offers play, so the video pauses; otherwise playback
        // resumes and the controls close after 3000 ms.
        if (state == VideoPauseStartBtn.STATE_PLAY) {
            activity.mediaView.pause();
        } else {
            activity.mediaView.start();
            AppFileUtils.hideSystemUi(activity);
            activity.handler.postDelayed(activity.dismissControlRunnable, 3000);
        }
    }
}
