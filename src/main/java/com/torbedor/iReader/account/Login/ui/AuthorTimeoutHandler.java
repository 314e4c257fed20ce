package com.torbedor.iReader.account.Login.ui;

import android.os.Handler;
import android.os.Message;

import com.android.internal.util.Predicate;

/**
 * Only message 196608 raises flag 1; SwipeLeftListener removes that same message before finishing.
 */
class AuthorTimeoutHandler extends Handler {

    final AuthorActivity activity;

    AuthorTimeoutHandler(AuthorActivity activity) {
        super();
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 196608) {
            activity.addAuthFlag(1);
        }
    }
}
