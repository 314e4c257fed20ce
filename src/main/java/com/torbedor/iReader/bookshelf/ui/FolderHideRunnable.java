/*
 * Hides the grid cell at the folder's dragPosition, using dragPosition minus the first visible
 * position as the child index. It does nothing when that cell is not on screen.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.View;

class FolderHideRunnable implements Runnable {
    final FolderHideListener listener;

    FolderHideRunnable(FolderHideListener folderHideListener) {
        this.listener = folderHideListener;
    }

    @Override
    public void run() {
        BookImageFolderView bookImageFolderView = (BookImageFolderView) this.listener.folder.getChildAt(this.listener.folder.dragPosition - this.listener.folder.getFirstVisiblePosition());
        if (bookImageFolderView != null) {
            bookImageFolderView.setVisibility(View.INVISIBLE);
        }
    }
}
