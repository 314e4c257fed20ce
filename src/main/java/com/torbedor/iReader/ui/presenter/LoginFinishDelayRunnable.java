/*
 * First step of finishing a login. It ends the login through LoginLauncher, which returns a delay,
 * then schedules LoginFinishBroadcastRunnable on the presenter's handler after that many
 * milliseconds.
 */
package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.account.LoginLauncher;

class LoginFinishDelayRunnable implements Runnable {
    final boolean loginSuccess;
    final LoginPresenter presenter;

    LoginFinishDelayRunnable( LoginPresenter presenter2, boolean loginSuccess2 ) {
        presenter = presenter2;
        loginSuccess = loginSuccess2;
    }

    @Override
    public void run() {
        int delay = LoginLauncher.finishLogin( loginSuccess );
        // finishLogin has already run at this point; only the follow-up broadcast depends on the
        // view being attached.
        if ( !presenter.isViewAttached() )
            return;
        presenter.handler.postDelayed( new LoginFinishBroadcastRunnable( this, delay ), (long) delay );
    }
}
