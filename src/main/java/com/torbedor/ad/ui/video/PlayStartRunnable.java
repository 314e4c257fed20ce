/*
 * Runs on the UI thread once the player is prepared: hides the loading indicator, then starts the
 * media view unless it is missing or already playing.
 */
package com.torbedor.ad.ui.video;

class PlayStartRunnable implements Runnable {

    final PreparedListener owner;

    PlayStartRunnable(PreparedListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.hideLoading();
        if (owner.activity.mediaView != null && !owner.activity.mediaView.isPlaying()) {
            owner.activity.mediaView.start();
        }
    }
}
