/*
 * Countdown that updates the resend label each tick through the model's smsCallback and, when time
 * runs out, calls onComplete and reports code -1 through onCodeError.
 */
package com.torbedor.iReader.account.Login.model;

import android.os.CountDownTimer;

import com.torbedor.iReader.tools.LOG;

class SmsCountdownTimer extends CountDownTimer {

    final CountdownStartRunnable owner;

    SmsCountdownTimer(CountdownStartRunnable run, long count, long interval) {
        super(count, interval);
        owner = run;
    }

    @Override
    public void onTick(long ticks) {
        LOG.E("LOG", "CountDownTimer onTick:" + ticks);
        // Ticks are milliseconds left, cut to whole seconds: 59500 ms shows 59.
        owner.owner.owner.smsCallback.onCountdownTick(true, false, String.valueOf(ticks / 1000L) + "秒后可重新发送");
    }

    @Override
    public void onFinish() {
        LOG.E("LOG", "CountDownTimer onFinish");
        owner.owner.owner.onComplete();
        owner.owner.owner.smsCallback.onCodeError(LoginConstants.ERROR_CODE_MINUS_ONE);
    }
}
