package com.torbedor.iReader.Platform.Share;

import android.app.Activity;

import com.torbedor.iReader.read.Book.BookItem;

/**
 * Shares one shelf book.
 */
public class ShareBookHelper {

    public void share(BookItem book, Activity activity, String pos) {
        new OldShareCallback().shareBook(book, activity, pos);
    }
}
