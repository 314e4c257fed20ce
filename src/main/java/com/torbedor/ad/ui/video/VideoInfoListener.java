/*
 * Turns the player's buffering start and end events into showing and hiding the activity's loading
 * indicator, posted through the activity's handler.
 */
package com.torbedor.ad.ui.video;

import android.media.MediaPlayer;

class VideoInfoListener implements MediaPlayer.OnInfoListener {

    final AdVideoActivity activity;

    VideoInfoListener(AdVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {

        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                activity.handler.post(new ShowLoadingRunnable(this));
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                activity.handler.post(new HideLoadingRunnable(this));
                break;
        }

        // Returning false marks the info as unhandled; other info codes are ignored.
        return false;
    }
}
