package com.torbedor.iReader.bookshelf.ui;

/**
 * Edit mode of a folder's grid starts (action 1 from a drag) or ends.
 */
public interface BookEditCallback {
    void onEditStart(BookImageView view, int action);

    void onEditEnd(BookImageView view, int action);
}
