package com.torbedor.iReader.bookshelf.ui;

import android.view.MotionEvent;

/**
 * Touches of a dragged book on the shelf's grids: moving a book closes the folder name editor.
 */
class FolderTouchHandler implements ShelfListeners.TouchActionListener {

    final BookShelfFragment fragment;

    FolderTouchHandler(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTouchAction(int action, MotionEvent event) {
        if (action == 1 && fragment.folderNameContainer != null && fragment.folderNameContainer.isShown()) {
            fragment.hideFolderNameEdit();
        }
    }
}
