package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.bookshelf.ui.BookShelfData.BookHolder;

/**
 * A book dragged out of an open folder is dropped on the shelf.
 */
public interface BookDragCallback {
    void onDrop(BookHolder book, BookDragView view);
}
