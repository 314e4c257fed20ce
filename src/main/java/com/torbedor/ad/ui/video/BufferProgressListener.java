/*
 * Keeps on the activity the highest buffering percentage the media player has reported, so a
 * later, lower update never lowers the stored value.
 */
package com.torbedor.ad.ui.video;

import android.media.MediaPlayer;

class BufferProgressListener implements MediaPlayer.OnBufferingUpdateListener {

    final AdVideoActivity activity;

    BufferProgressListener(AdVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (percent > activity.maxBufferPercent) {
            activity.maxBufferPercent = percent;
        }
    }
}
