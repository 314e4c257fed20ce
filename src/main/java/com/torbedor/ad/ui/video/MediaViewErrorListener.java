/*
 * Handles player errors for the owning MediaView by logging both error codes under the view's tag,
 * hiding its controller, and offering the error to the view's own error listener.
 */
package com.torbedor.ad.ui.video;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * 该类对应接口 MediaPlayer.OnErrorListener
 */
class MediaViewErrorListener implements MediaPlayer.OnErrorListener {

    final MediaView mediaView;

    MediaViewErrorListener(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {

        Log.d(mediaView.TAG, "Error: " + framework_err + "," + impl_err);

        if (mediaView.mediaController != null)
            mediaView.mediaController.hide();

        if (mediaView.onErrorListener != null &&
                mediaView.onErrorListener.onError(mediaView.mediaPlayer, framework_err, impl_err))
            return true;

        // Both paths return true whatever the delegate answers, so the player treats every error
        // as handled.
        return true;
    }
}
