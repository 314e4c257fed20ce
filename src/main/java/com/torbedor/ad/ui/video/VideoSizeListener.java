/*
 * Records the player's video size on the media view and fixes the surface buffer to that size;
 * SurfaceCallback compares the surface against it before seeking.
 */
package com.torbedor.ad.ui.video;

import android.media.MediaPlayer;

class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {

    final MediaView mediaView;

    VideoSizeListener(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Reads the size from the player rather than from the callback arguments.
        mediaView.videoWidth = mp.getVideoWidth();
        mediaView.videoHeight = mp.getVideoHeight();
        // Skipped when either dimension is 0, which leaves the surface size unchanged.
        if (mediaView.videoWidth != 0 && mediaView.videoHeight != 0) {
            mediaView.getHolder().setFixedSize(mediaView.videoWidth, mediaView.videoHeight);
        }
    }
}
