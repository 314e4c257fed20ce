/*
 * Delayed task, posted by ControlStateListener after playback resumes, that closes the activity's
 * control dialog if it exists and is showing.
 */
package com.torbedor.ad.ui.video;

class DismissDialogRunnable implements Runnable {

    final AdVideoActivity activity;

    DismissDialogRunnable(AdVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Any Throwable from the check or the dismiss is swallowed, so a late run never passes an
        // error to the handler.
        try {
            if (activity.controlDialog != null && activity.controlDialog.isShowing()) {
                activity.controlDialog.dismiss();
            }
        } catch (Throwable ignore) {
        }
    }
}
