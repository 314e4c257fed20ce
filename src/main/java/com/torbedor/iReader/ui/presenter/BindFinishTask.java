/*
 * Runnable posted after a failed phone bind; if the login view is still attached, it resets the
 * verification-code state to 0.
 */
package com.torbedor.iReader.ui.presenter;

class BindFinishTask implements Runnable {
    final BindResultCallback owner;

    BindFinishTask(BindResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.presenter.isViewAttached()) {
            owner.presenter.getView().setPcodeState(0);
        }
    }
}
