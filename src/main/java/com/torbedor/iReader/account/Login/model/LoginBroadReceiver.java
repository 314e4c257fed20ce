/*
 * Receives login-finish messages through ActionObservable and forwards each to one listener,
 * choosing the animated or plain finish callback from the intent's boolean extras.
 */
package com.torbedor.iReader.account.Login.model;

import android.content.Context;
import android.content.Intent;

import com.torbedor.iReader.idea.ActionObservable;

public class LoginBroadReceiver extends ActionObservable.ActionReceiver {

    public static final String ACTION_LOGIN_FINISH = "MSG_NOTIFIY_LOGIN_FINISH";
    public static final String ACTION_CHANGE_PWD_SUCCESS = "MSG_NOTIFIY_CHANGE_PWD_SUCCESSS";
    public static final String EXTRA_LOGIN_SUCCESS = "loginSuccess";
    public static final String EXTRA_NEED_FINISH_ANIMATION = "needFinishAnimation";

    private LoginReceiverListener listener;

    public LoginBroadReceiver(LoginReceiverListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener the message is dropped; missing extras read as false, so an intent
        // without extras calls onLoginFinished(false).
        if (listener != null) {
            boolean loginSuccess = intent.getBooleanExtra(EXTRA_LOGIN_SUCCESS, false);
            boolean needFinishAnimation = intent.getBooleanExtra(EXTRA_NEED_FINISH_ANIMATION, false);
            if (needFinishAnimation) {
                listener.onFinishWithAnimation(loginSuccess);
            } else {
                listener.onLoginFinished(loginSuccess);
            }
        }
    }

    /**
     * Exactly one of these two methods is called for each received intent.
     */
    public interface LoginReceiverListener {
        void onFinishWithAnimation(boolean loginSuccess);

        void onLoginFinished(boolean loginSuccess);
    }
}
