package com.torbedor.iReader.bookshelf.ui;

import android.view.View;
import android.view.ViewGroup;

import com.torbedor.iReader.read.Config.ConfigMgr;

import shelfdata.ShelfDataManager;

/**
 * Small helpers of the shelf: sort mode and view detaching.
 */
public class BookSHUtil {

    /** SPHelperTemp key of the shelf search index state (see APP.initBookShelfSearch). */
    public static final String KEY_SEARCH_STATE = "bookshelf_search_state";

    /** Sort mode 3 (last read) and any unknown mode order the shelf by time. */
    public static boolean isTimeSort() {
        int mode = ConfigMgr.getInstance().getReadConfig().mBookShelfSortMode;
        return mode != 1 && mode != 2 && mode != 4;
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void removeViewFromParent(View view) {
        removeFromParent(view);
    }

    public static void removeView(View view) {
        removeFromParent(view);
    }

    public static void recycleView(View view) {
        removeFromParent(view);
    }

    public static void release(View view) {
        removeFromParent(view);
    }

    /** Reads the book's download state again from the download queue. */
    public static void updateBookStatus(BookShelfData.BookHolder book) {
        book.state = ShelfDataManager.getInstance().queryState(book.path);
    }
}
