/*
 * Opens the add-to-book-list dialog for a fixed set of book names when run, passing an empty
 * string and null for the remaining arguments.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.app.APP;

class AddToBookListRunnable implements Runnable{
    final BookShelfFragment fragment;
    final boolean cancelable;
    final String[] bookNames;

    AddToBookListRunnable(BookShelfFragment fragment,boolean cancelable,String[] bookNames) {
        this.fragment=fragment;
        this.cancelable=cancelable;
        this.bookNames=bookNames;
    }

    @Override
    public void run() {
        // The activity is read when this runs, not when the runnable is constructed.
        APP.showAdd2BookListDialog(fragment.getActivity(), cancelable, "", bookNames, null);
    }
}
