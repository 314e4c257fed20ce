package com.torbedor.iReader.read.ui;

class DismissTask implements Runnable {

    final LockDialog owner;

    DismissTask(LockDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Runs only owner.reset(), the same reset that SecondsCountDownTimer.onFinish calls.
        owner.reset();
    }
}
