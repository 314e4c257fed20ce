/*
 * Runs on the UI thread after commentable is set to no. It passes the replenish-close drawable to
 * setCloseIcon on the activity, which it reaches through callback and then listener.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import com.torbedor.read.school.R;

class ShowCloseIconRunnable implements Runnable {
    final CannotAddNameCallback owner;

    ShowCloseIconRunnable(CannotAddNameCallback outer) {
        owner = outer;
    }

    @Override
    public void run() {
        owner.owner.edit.setCloseIcon(R.drawable.booklist_replenish_close);
    }
}
