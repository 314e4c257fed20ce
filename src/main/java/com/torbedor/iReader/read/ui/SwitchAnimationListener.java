/*
 * Waits for ReadDialogView's switch animation to end, then clears its animating flag. If a mode
 * listener exists, it schedules SwitchCallbackTask 200 ms later on the shared handler to report
 * the mode given at construction.
 */
package com.torbedor.iReader.read.ui;

import android.view.animation.Animation;

import com.torbedor.iReader.plugin.K12Rely;

class SwitchAnimationListener implements Animation.AnimationListener {

    final ReadDialogView owner;
    final int mode;

    SwitchAnimationListener(ReadDialogView owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // Cleared before the delay, so new clicks are accepted during the 200 ms wait.
        owner.animating = false;
        // The listener is checked only here; SwitchCallbackTask reads it again when it runs.
        if (owner.listener != null) {
            K12Rely.getHandler().postDelayed(new SwitchCallbackTask(this), 200);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
