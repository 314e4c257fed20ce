/*
 * Sends the ordered broadcast that ends the set-password step. The action is the login-finish one
 * in the login flow and the change-password one when forgetPwd is set, and the broadcast carries
 * the success flag.
 */
package com.torbedor.iReader.ui.presenter;

import android.content.Intent;

import com.torbedor.iReader.idea.ActionManager;

class LoginSetpwdBroadcastRunnable implements Runnable {
    final LoginSetpwdPostRunnable parent;

    LoginSetpwdBroadcastRunnable( LoginSetpwdPostRunnable parent2 ) {
        parent = parent2;
    }

    @Override
    public void run() {
        if ( parent.presenter.isViewAttached() ) {
            Intent intent = new Intent();
            String str = !parent.presenter.forgetPwd ? "MSG_NOTIFIY_LOGIN_FINISH" : "MSG_NOTIFIY_CHANGE_PWD_SUCCESSS";
            intent.setAction( str );
            intent.putExtra( "loginSuccess", parent.success );
            intent.putExtra( "needFinishAnimation", parent.presenter.pollDelay == 0 );
            ActionManager.sendOrderedBroadcast( intent );
        }
    }
}
