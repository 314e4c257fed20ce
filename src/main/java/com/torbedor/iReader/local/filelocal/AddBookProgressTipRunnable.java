/*
 * Posted by FileAddCallback when adding index items starts; on the handler thread it shows the
 * fragment's progress dialog with the add-book tip.
 */
package com.torbedor.iReader.local.filelocal;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

class AddBookProgressTipRunnable implements Runnable {
    final FileAddCallback owner;

    AddBookProgressTipRunnable(FileAddCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.showProgress(APP.getString(R.string.tip_add_book));
    }
}
