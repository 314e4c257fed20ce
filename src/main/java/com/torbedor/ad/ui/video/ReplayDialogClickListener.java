/*
 * Handles a choice in the replay dialog: dismisses the dialog, then item 0 replays the video and
 * item 1 finishes the activity. Any other index only dismisses.
 */
package com.torbedor.ad.ui.video;

import android.content.DialogInterface;

class ReplayDialogClickListener implements DialogInterface.OnClickListener {

    final AdVideoActivity activity;

    ReplayDialogClickListener(AdVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();

        switch (which) {
            case 0:
                // replay
                activity.replay();
                break;
            case 1:
                // finish this activity
                activity.finish();
                break;
        }
    }
}
