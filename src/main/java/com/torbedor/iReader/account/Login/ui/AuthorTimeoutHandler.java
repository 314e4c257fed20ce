/*
 * Handler that turns a message whose what is 196608 into auth flag 1 on the activity and ignores
 * all other messages. The no-argument super() binds it to the looper of the constructing thread.
 */
package com.torbedor.iReader.account.Login.ui;

import android.os.Handler;
import android.os.Message;

class AuthorTimeoutHandler extends Handler {

    final AuthorActivity activity;

    AuthorTimeoutHandler(AuthorActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 196608) {
            activity.addAuthFlag(1);
        }
    }
}
