/*
 * Ties the media view's player to its drawing surface. When the surface appears, it stores the
 * holder and opens the video. When the surface changes, it records the new size. When the surface
 * goes away, it releases the player. The holder is assigned before openVideo is called, so the
 * media view already holds the new surface when the video opens.
 */
package com.torbedor.ad.ui.video;

import android.view.SurfaceHolder;

class SurfaceCallback implements SurfaceHolder.Callback {

    final MediaView mediaView;

    SurfaceCallback(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        mediaView.surfaceWidth = width;
        mediaView.surfaceHeight = height;
        // Applies a pending seek and shows the media controller only once the player is prepared
        // and the surface matches the video size exactly.
        if (mediaView.mediaPlayer != null && mediaView.isPrepared) {
            if (mediaView.videoWidth == width && mediaView.videoHeight == height) {

                if (mediaView.seekWhenPrepared != 0) {
                    mediaView.mediaPlayer.seekTo(mediaView.seekWhenPrepared);
                    // Cleared so the seek happens only once.
                    mediaView.seekWhenPrepared = 0;
                }

                if (mediaView.mediaController != null) {
                    mediaView.mediaController.show();
                }
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mediaView.surfaceHolder = holder;
        mediaView.openVideo();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mediaView.surfaceHolder = null;
        if (mediaView.mediaController != null) {
            mediaView.mediaController.hide();
        }

        if (mediaView.mediaPlayer != null) {
            // Reset and release free the player, and setting the field to null makes later null
            // checks skip it until the surface is created again.
            mediaView.mediaPlayer.reset();
            mediaView.mediaPlayer.release();
            mediaView.mediaPlayer = null;
        }
    }
}
