/*
 * Countdown for the rest reminder screen, updating its display each tick and closing the activity
 * when time runs out.
 */
package com.torbedor.iReader.read.ui;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;

import com.torbedor.iReader.tools.LOG;

class RestCountDownTimer extends CountDownTimer{
    final Activity_RestMinder restMinder;
    RestCountDownTimer(Activity_RestMinder r,long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        restMinder = r;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onTick(long millisUntilFinished) {
        LOG.E("LOG", "CountDownTimer onTick:" + millisUntilFinished);
        // Whole seconds, truncated; e.g. 59999 ms shows 59.
        restMinder.countDownView.setTime((int) (millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        LOG.E("LOG", "CountDownTimer onFinish");
        restMinder.finish();
    }
}
