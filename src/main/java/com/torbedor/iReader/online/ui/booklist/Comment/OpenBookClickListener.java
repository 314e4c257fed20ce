/*
 * Opens the book list page for the detail activity's bookListId when the "from" line set up by
 * BindInfoRunnable is tapped.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import android.view.View;

import com.torbedor.iReader.Entrance.BookListLauncher;

class OpenBookClickListener implements View.OnClickListener {
    final BindInfoRunnable binder;

    OpenBookClickListener(BindInfoRunnable binder) {
        this.binder = binder;
    }

    @Override
    public void onClick(View view) {
        BookListLauncher.startBookList(binder.activity, binder.activity.bookListId);
    }
}
