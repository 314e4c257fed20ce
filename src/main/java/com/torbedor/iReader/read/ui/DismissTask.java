package com.torbedor.iReader.read.ui;

import com.android.internal.util.Predicate;

class DismissTask implements Runnable {

    final LockDialog owner;

    DismissTask(LockDialog owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
        // Runs only owner.reset(), the same reset that SecondsCountDownTimer.onFinish calls.
        owner.reset();
    }
}
