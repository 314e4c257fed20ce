/*
 * Posted by ChangePhoneCallback after a successful step, it asks the same LoginPresenter to show
 * its state view.
 */
package com.torbedor.iReader.ui.presenter;

class ChangePhoneNextRunnable implements Runnable {
    final ChangePhoneCallback callback;

    ChangePhoneNextRunnable( ChangePhoneCallback callback2 ) {
        callback = callback2;
    }

    @Override
    public void run() {
        callback.presenter.showStateView();
    }
}
