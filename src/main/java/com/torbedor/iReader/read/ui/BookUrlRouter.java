package com.torbedor.iReader.read.ui;

import android.app.Activity;

import com.torbedor.iReader.Entrance.OnlineLauncher;
import com.torbedor.iReader.read.Book.BookData;

/**
 * Opens the links of a page: a position in the book ("#chap_block_offset") moves the book there,
 * anything else opens in the app's web page.
 */
class BookUrlRouter {
    void open(Activity activity, BookData book, String url) {
        if (url == null || url.length() == 0) {
            return;
        }
        if (url.startsWith("#") && book != null) {
            book.jumpToPosition(url.substring(1));
            return;
        }
        OnlineLauncher.openUrlFromActivity(activity, url, "");
    }

    void openUrl(Activity activity, BookData book, String url) {
        open(activity, book, url);
    }

    /** A gift link of a chapter: the gift page of the book, for that chapter. */
    void sendGift(Activity activity, String url, int bookId, String bookName, int chapterIndex) {
        OnlineLauncher.openUrlFromActivity(activity, url + (url.contains("?") ? "&" : "?") + "bid=" + bookId
                + "&cid=" + (chapterIndex + 1), bookName);
    }
}
