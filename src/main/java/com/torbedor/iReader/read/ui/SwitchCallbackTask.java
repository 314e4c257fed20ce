/*
 * Reports the mode stored in its SwitchAnimationListener to the owning ReadDialogView's
 * ModeChangeListener.
 */
package com.torbedor.iReader.read.ui;

class SwitchCallbackTask implements Runnable {

    final SwitchAnimationListener owner;

    SwitchCallbackTask(SwitchAnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.listener.onModeSelected(owner.mode);
    }
}
