package com.torbedor.iReader.bookshelf.ui;

/**
 * Told by a book view when its cover has been drawn (1 after the first frame).
 */
public interface BookDrawnListener {
    void onDrawn(int state);
}
