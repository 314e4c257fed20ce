/*
 * Posted by FileDeleteCallback when index deletion starts; it shows the remove-all progress tip
 * that DeleteFilesRunnable dismisses.
 */
package com.torbedor.iReader.local.filelocal;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

class RemoveAllTipRunnable implements Runnable {
    final FileDeleteCallback owner;

    RemoveAllTipRunnable(FileDeleteCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.showProgress(APP.getString(R.string.tip_bookshelf_removeAll_book));
    }
}
