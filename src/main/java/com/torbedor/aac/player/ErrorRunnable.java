/*
 * Handles a playback error: it stops the player, fires the loading callback, and for a non-null
 * error stores it under the player's lock with the current percent position, then restarts the
 * downloader at the error's offset.
 */
package com.torbedor.aac.player;

class ErrorRunnable implements Runnable {

    final AacPlayer player;
    final AacError error;

    ErrorRunnable(AacPlayer player, AacError error) {
        this.player = player;
        this.error = error;
    }

    @Override
    public void run() {
        player.stopInner();
        if (player.mOnloadingListener != null) {
            player.mOnloadingListener.onloading();
        }

        if (error != null) {
            synchronized (player.mLock) {
                player.mAacError = error;
                player.mAacError.mPercent = player.mPercentPosition;
            }

            if (player.mDownloader != null) {
                player.mDownloader.startDownload(error.mOffset);
            }
        }
    }
}
