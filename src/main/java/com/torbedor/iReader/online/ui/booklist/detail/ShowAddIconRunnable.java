/*
 * Runs on the UI thread after commentable is set to yes. It passes the replenish-open drawable to
 * the activity's setCloseIcon.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import com.torbedor.read.school.R;

class ShowAddIconRunnable implements Runnable {
    final CanAddNameCallback owner;

    ShowAddIconRunnable(CanAddNameCallback outer) {
        owner = outer;
    }

    @Override
    public void run() {
        owner.owner.edit.setCloseIcon(R.drawable.booklist_replenish_open);
    }
}
