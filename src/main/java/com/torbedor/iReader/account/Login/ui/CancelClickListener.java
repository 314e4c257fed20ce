package com.torbedor.iReader.account.Login.ui;

import android.view.View;

import com.android.internal.util.Predicate;

/**
 * Cancel raises the same flag 1 as the timeout message in AuthorTimeoutHandler.
 */
class CancelClickListener implements View.OnClickListener {

    final AuthorActivity activity;

    CancelClickListener(AuthorActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onClick(View arg0) {
        activity.addAuthFlag(1);
    }
}
