package com.torbedor.iReader.bookshelf.ui;

import android.database.Cursor;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.URL;

/**
 * Look-ups for a shelf book's cover: where it comes from and where its picture is fetched.
 */
public class ShelfUtils {

    /** The source (booklist.booksrc) of the book with a store id. */
    public static class BookSourceManager {

        private static final BookSourceManager sInstance = new BookSourceManager();

        public static BookSourceManager getInstance() {
            return sInstance;
        }

        /** 0 for a local book or one not on the shelf. */
        public int getType(String bookId) {
            Cursor cursor = DBAdapter.getInstance().execRawQuery("select booksrc from booklist where bookid = ?",
                    new String[]{bookId});
            try {
                return cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : 0;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /** Address of a store book's cover picture; "" for a local book. */
    public static class BookPathProvider {

        public static String getPath(int type, int bookId) {
            return bookId == 0 ? "" : URL.URL_COVER_DOWNLOAD + bookId;
        }
    }
}
