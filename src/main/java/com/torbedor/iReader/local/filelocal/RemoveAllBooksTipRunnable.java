/*
 * Posted by BookDeleteCallback when deletion starts; it shows the fragment's progress with the
 * remove-all tip, which BookDeleteRunnable later dismisses.
 */
package com.torbedor.iReader.local.filelocal;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

class RemoveAllBooksTipRunnable implements Runnable {
    final BookDeleteCallback owner;

    RemoveAllBooksTipRunnable(BookDeleteCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.showProgress(APP.getString(R.string.tip_bookshelf_removeAll_book));
    }
}
