package com.torbedor.iReader.local.filelocal;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

/**
 * Shows the adding tip when BookAddCallback reports that adding has started.
 */
class AddBookTipRunnable implements Runnable {
    final BookAddCallback owner;

    AddBookTipRunnable(BookAddCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.showProgress(APP.getString(R.string.tip_add_book));
    }
}
