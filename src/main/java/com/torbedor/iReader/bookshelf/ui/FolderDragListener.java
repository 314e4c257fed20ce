/*
 * Runs when the drag view's end animation completes. It finishes the drag view, clears the
 * folder's drag source and drag view, and reports the dragged cell to the fragment as an
 * Edit_Normal click.
 */
package com.torbedor.iReader.bookshelf.ui;

class FolderDragListener implements BookDragView.DragEndCallback {
    final ViewGridFolder folder;

    FolderDragListener(ViewGridFolder folder) {
        this.folder = folder;
    }

    @Override
    public void onDragEnd() {
        if (this.folder.dragView != null) {
            this.folder.dragView.finish(0);
        }
        this.folder.dragSource = null;
        this.folder.dragView = null;
        if (this.folder.fragment != null) {
            // The cell index is dragPosition minus the first visible position; if that cell has
            // scrolled away, getChildAt gives null.
            this.folder.fragment.onShelfItemClick(BookShelfFragment.ShelfMode.Edit_Normal, (BookImageFolderView) this.folder.getChildAt(this.folder.dragPosition - this.folder.getFirstVisiblePosition()), null);
        }
    }
}
