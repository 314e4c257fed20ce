/*
 * Connects the buttons of the book list edit window to the detail activity. Complete saves only
 * when the window is in type 1; cancel hides the window.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.text.TextUtils;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.window.WindowBookListEdit;
import com.torbedor.read.school.R;

class BookListEditClickListener implements
        WindowBookListEdit.IBookListClickListener {

    final WindowBookListEdit bookListWindow;

    final ActivityDetailEdit detailEdit;

    BookListEditClickListener(ActivityDetailEdit activityDetailEdit,
                              WindowBookListEdit windowBookListEdit) {
        this.detailEdit = activityDetailEdit;
        this.bookListWindow = windowBookListEdit;
    }

    @Override
    public void onClickComplete(WindowBookListEdit.Content content) {
        // The content is cast to BookListContent only in type 1, so other types do nothing on
        // complete.
        if (bookListWindow.getCurrentType() == 1) {
            WindowBookListEdit.BookListContent bookListContent = (WindowBookListEdit.BookListContent) content;
            // A name that is blank after trimming shows a toast and keeps the window open.
            // Otherwise the untrimmed name and description are sent.
            if (TextUtils.isEmpty(bookListContent.name.trim())) {
                APP.showToast(APP
                        .getString(R.string.booklist_detail_name_is_empty));
                return;
            }
            detailEdit.updateBookList(bookListContent.name, bookListContent.description);
        }
    }

    @Override
    public void onClickCancel() {
        detailEdit.hideEditWindow();
    }
}
