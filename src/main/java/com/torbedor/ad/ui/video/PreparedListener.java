/*
 * Reacts to the end of player preparation by handing a PlayStartRunnable to the activity's UI
 * thread, where the views can be changed.
 */
package com.torbedor.ad.ui.video;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {

    final AdVideoActivity activity;

    PreparedListener(AdVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.runOnUiThread(new PlayStartRunnable(this));
    }
}
