/*
 * Posted on the fragment's handler after a registration succeeds. It finishes the login when that
 * is needed, then schedules LoginSetpwdBroadcastRunnable after pollDelay milliseconds if the view
 * is still attached.
 */
package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.account.LoginLauncher;

class LoginSetpwdPostRunnable implements Runnable {
    final LoginSetpwdPresenter presenter;
    final boolean success;

    LoginSetpwdPostRunnable( LoginSetpwdPresenter presenter2, boolean success2 ) {
        presenter = presenter2;
        success = success2;
    }

    @Override
    public void run() {
        // only the login flow finishes the login and takes a new delay
        if ( !presenter.forgetPwd )
            presenter.pollDelay = LoginLauncher.finishLogin( success );
        // In the forget-password flow pollDelay is not reassigned here and keeps whatever value it
        // already held.
        if ( presenter.isViewAttached() )
            presenter.getView().getHandler().postDelayed( new LoginSetpwdBroadcastRunnable( this ), (long) presenter.pollDelay );
    }
}
