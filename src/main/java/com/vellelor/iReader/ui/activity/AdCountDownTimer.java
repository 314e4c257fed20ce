package com.vellelor.iReader.ui.activity;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;

import com.torbedor.iReader.tools.LOG;

class AdCountDownTimer extends CountDownTimer {
    final WelcomeAdView adView;
    AdCountDownTimer(WelcomeAdView adView, long millisInFuture, long countDownInterval){
        super(millisInFuture, countDownInterval);
        this.adView = adView;
    }

    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onTick(long millisUntilFinished) {
        LOG.E("LOG", "CountDownTimer onTick:" + millisUntilFinished);
        adView.skipView.setText((int) Math.ceil((float) millisUntilFinished / 1000) + " 跳过");
    }

    /**
     * Callback fired when the time is up.
     */
    @Override
    public void onFinish() {
        LOG.E("LOG", "CountDownTimer onFinish");
    }
}
