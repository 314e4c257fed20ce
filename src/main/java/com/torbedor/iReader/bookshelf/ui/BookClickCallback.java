package com.torbedor.iReader.bookshelf.ui;

import android.view.View;

/**
 * A tap (clickType 0) or long press (1) on a book view of a grid.
 */
public interface BookClickCallback {
    void onBookClick(View view, int clickType);
}
