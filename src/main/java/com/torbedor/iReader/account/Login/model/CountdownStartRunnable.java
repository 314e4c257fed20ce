/*
 * Starts the resend countdown on the main thread: stamps lastSendTime, cancels any running timer,
 * then starts a new one.
 */
package com.torbedor.iReader.account.Login.model;

class CountdownStartRunnable implements Runnable {

    final int seconds;
    final SmsCountdownListener owner;

    CountdownStartRunnable(SmsCountdownListener listener, int delay) {
        super();
        this.owner = listener;
        this.seconds = delay;
    }

    @Override
    public void run() {
        owner.owner.lastSendTime = System.currentTimeMillis();
        owner.owner.cancelTimer();
        // seconds is multiplied as an int before widening; e.g. 60 gives 60000 ms with one-second
        // ticks.
        long time = seconds * 1000;
        owner.owner.resendTimer = new SmsCountdownTimer(this, time, 1000L);
        owner.owner.resendTimer.start();
    }
}
