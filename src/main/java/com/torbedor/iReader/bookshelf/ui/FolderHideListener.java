/*
 * On a drag release with id 1 while the drag view is shown, detaches itself from the drag view so
 * it fires only once. It then posts a FolderHideRunnable to the application handler to hide the
 * source cell.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.app.IreaderApplication;

class FolderHideListener implements ShelfListeners.DragViewCallback {
    final ViewGridFolder folder;

    FolderHideListener(ViewGridFolder folder) {
        this.folder = folder;
    }

    @Override
    public void onDragReleased(int id) {
        if (id == 1 && this.folder.dragView != null && this.folder.dragView.isShown()) {
            this.folder.dragView.setDragViewCallback((ShelfListeners.DragViewCallback) null);
            IreaderApplication.getInstance().getHandler().post(new FolderHideRunnable(this));
        }
    }
}
