package com.torbedor.iReader.read.ui;

import com.android.internal.util.Predicate;

class SwitchCallbackTask implements Runnable {

    final SwitchAnimationListener owner;

    SwitchCallbackTask(SwitchAnimationListener owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
        // listener is not checked here. SwitchAnimationListener posts this task only when listener
        // was non-null.
        owner.owner.listener.onModeSelected(owner.mode);
    }
}
