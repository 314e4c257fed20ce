/*
 * Handles a choice in the resume dialog. Item 0 runs the exit handling and finishes the activity.
 * Item 1 closes the dialog and resumes playback.
 */
package com.torbedor.ad.ui.video;

import android.content.DialogInterface;

import app.util.AppFileUtils;

class ResumeDialogClickListener implements DialogInterface.OnClickListener {

    final AdVideoActivity activity;

    ResumeDialogClickListener(AdVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch (which) {

            case 0: // stop
                // finish this activity
                activity.onPlayExit();
                activity.finish();
                break;
            case 1: // cancel resume dialog
                dialog.dismiss();

                // resume play video
                if (activity.mediaView != null && activity.mediaView.isPrepared()) {
                    // Reached only when the media view is prepared; otherwise the dialog just
                    // closes and nothing starts.
                    activity.mediaView.start();
                    AppFileUtils.hideSystemUi(activity);
                    if (activity.videoControler != null) {
                        // STATE_PAUSE makes the button show the pause bars, which matches the
                        // resumed playback.
                        activity.videoControler.setPlayState(VideoPauseStartBtn.STATE_PAUSE);
                    }
                }
                break;
        }
    }
}
