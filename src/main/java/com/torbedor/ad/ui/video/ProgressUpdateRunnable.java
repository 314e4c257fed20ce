/*
 * Self-repeating task that passes the media view's position and duration to the controller's
 * progress bar every 200 ms while the control dialog is showing.
 */
package com.torbedor.ad.ui.video;

class ProgressUpdateRunnable implements Runnable {

    final AdVideoActivity activity;

    ProgressUpdateRunnable(AdVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.videoControler != null && activity.controlDialog != null) {
            int duration = activity.mediaView.getDuration();
            int curPosition = activity.mediaView.getCurrentPosition();

            // Skips the update when no time remains; a duration of 0 before preparation is also
            // skipped, so setProgress never receives a zero total.
            if (duration - curPosition > 0) {
                activity.videoControler.updateProgress(curPosition, duration);
            }
        }

        // Stops rescheduling once the dialog is hidden, so it must be posted again to resume.
        if (activity.controlDialog != null && activity.controlDialog.isShowing()) {
            activity.handler.postDelayed(this, 200);
        }
    }
}
