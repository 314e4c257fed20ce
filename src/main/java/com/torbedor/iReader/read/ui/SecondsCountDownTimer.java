/*
 * A countdown timer that shows the seconds left on its LockDialog's error countdown text. When it
 * finishes, it resets the dialog, hides the countdown view and sets the error count back to zero.
 */
package com.torbedor.iReader.read.ui;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.view.View;

import com.torbedor.iReader.tools.LOG;

class SecondsCountDownTimer extends CountDownTimer {

    final LockDialog owner;

    SecondsCountDownTimer(LockDialog owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onTick(long millisUntilFinished) {
        LOG.E("LOG", "CountDownTimer onTick:" + millisUntilFinished);
        // Remaining time is rounded up to whole seconds, so 4300 ms gives 4.3 and shows "5S".
        owner.errorCountdownText.setText((int) Math.ceil((float) millisUntilFinished / 1000) + "S");
    }

    @Override
    public void onFinish() {
        LOG.E("LOG", "CountDownTimer onFinish");
        // Reset runs first; then the countdown view is hidden and errorCount is cleared.
        owner.reset();
        owner.errorCountDownView.setVisibility(View.GONE);
        owner.errorCount = 0;
    }
}
