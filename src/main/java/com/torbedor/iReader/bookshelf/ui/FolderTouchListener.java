/*
 * Routes touch actions from the drag layer to a ViewGridFolder. Action 1 passes the event to
 * handleDragMove, action 2 calls handleDragRelease without the event, and other codes are ignored.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.MotionEvent;

class FolderTouchListener implements ShelfListeners.TouchActionListener {
    final ViewGridFolder folder;

    FolderTouchListener(ViewGridFolder folder) {
        this.folder = folder;
    }

    @Override
    public void onTouchAction(int action, MotionEvent event) {
        switch (action) {
            case 1:
                this.folder.handleDragMove(event);
                return;
            case 2:
                this.folder.handleDragRelease();
                return;
            default:
                return;
        }
    }
}
