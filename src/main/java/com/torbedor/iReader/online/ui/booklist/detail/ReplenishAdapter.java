package com.torbedor.iReader.online.ui.booklist.detail;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The first suggested books shown under a list's own books.
 */
public class ReplenishAdapter extends BookListMoreAdapter {
    public ReplenishAdapter(Activity activity, ArrayList<SuggestedBookItem> books, String bookListId, String bookListName, String cover) {
        super(activity, books, bookListId, bookListName, null);
    }
}
