package com.torbedor.iReader.Platform.Share;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.read.Book.BookItem;

/**
 * Target picked on the book share grid: the shelf book is shared there.
 */
class BookShareTypeListener implements ShareTypeListener {
    final ShareDialog dialog;
    final String pos;
    final String bookId;

    BookShareTypeListener(ShareDialog dialog, String pos, String bookId) {
        this.dialog = dialog;
        this.pos = pos;
        this.bookId = bookId;
    }

    @Override
    public void onShareTypeSelected(ShareEnum type) {
        BookItem book;
        try {
            book = DBAdapter.getInstance().queryBookID(Integer.parseInt(bookId));
        } catch (NumberFormatException e) {
            book = null;
        }
        new OldShareCallback().shareBook(book, dialog.activity, pos == null ? ShareUtil.getPosShelf() : pos, type);
    }
}
