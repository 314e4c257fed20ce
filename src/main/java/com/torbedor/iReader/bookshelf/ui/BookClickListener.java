package com.torbedor.iReader.bookshelf.ui;

/**
 * Told by a book view when its cover has been drawn (1 after the first frame).
 */
public interface BookClickListener {
    void onDrawn(int state);
}
