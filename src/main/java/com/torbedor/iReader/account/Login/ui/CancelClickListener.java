/*
 * Click listener that adds auth flag 1 to the activity, the same flag AuthorTimeoutHandler adds
 * for its message.
 */
package com.torbedor.iReader.account.Login.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final AuthorActivity activity;

    CancelClickListener(AuthorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.addAuthFlag(1);
    }
}
