/*
 * Reacts to the drag view being released. On target 1 it detaches itself from the drag view so no
 * further release arrives, then posts a task that hides the dragged cell.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.app.IreaderApplication;

class DragStateListener implements ShelfListeners.DragViewCallback {
    final ViewGridBookShelf shelf;

    DragStateListener(ViewGridBookShelf shelf) {
        this.shelf = shelf;
    }

    @Override
    public void onDragReleased(int target) {
        switch (target) {
            case 1:
                if (null != shelf.dragView) {
                    shelf.dragView.setDragViewCallback((ShelfListeners.DragViewCallback) null);
                }
                IreaderApplication.getInstance().getHandler().post(new HideChildTask(this));
                break;
        }
    }
}
