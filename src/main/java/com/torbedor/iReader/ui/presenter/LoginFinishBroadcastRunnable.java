/*
 * Second step of finishing a login. It runs after the delay chosen by LoginFinishDelayRunnable and
 * sends an ordered login-finish broadcast carrying the login result, but only while the
 * presenter's view is still attached.
 */
package com.torbedor.iReader.ui.presenter;

import android.content.Intent;

import com.torbedor.iReader.idea.ActionManager;

class LoginFinishBroadcastRunnable implements Runnable {
    final int resultCode;
    final LoginFinishDelayRunnable parent;

    LoginFinishBroadcastRunnable( LoginFinishDelayRunnable parent2, int resultCode2 ) {
        parent = parent2;
        // resultCode holds that delay in milliseconds, as returned by finishLogin, not a result
        // code.
        resultCode = resultCode2;
    }

    @Override
    public void run() {
        if ( parent.presenter.isViewAttached() ) {
            Intent intent = new Intent( "MSG_NOTIFIY_LOGIN_FINISH" );
            intent.putExtra( "loginSuccess", parent.loginSuccess );
            // no delay means the finish animation is still needed
            intent.putExtra( "needFinishAnimation", resultCode == 0 );
            ActionManager.sendOrderedBroadcast( intent );
        }
    }
}
