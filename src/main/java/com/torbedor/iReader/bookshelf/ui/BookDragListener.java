/*
 * Passes a book dropped from a drag to the fragment's animated folder drop, but only while the
 * folder layout exists and is shown and no animation is running. The folder name editor is hidden
 * first in every case, even when the drop is ignored.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.bookshelf.ui.BookShelfData.BookHolder;

class BookDragListener implements BookDragCallback {
    final BookShelfFragment fragment;

    BookDragListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDrop(BookHolder book, BookDragView bookView) {
        fragment.hideFolderNameEdit();
        boolean shouldProceed = fragment.folderLayout != null
                && fragment.folderLayout.isShown()
                && !fragment.isAnimating;
        if (!shouldProceed) {
            return;
        }
        fragment.dropToFolderAnimated(book, bookView, false);
    }
}
