/*
 * Ends a drag: it finishes any drag view and clears the drag source and view. It then tells the
 * fragment to return to Edit_Normal mode, passing the cell at the drag position.
 */
package com.torbedor.iReader.bookshelf.ui;

class DragEndListener implements BookDragView.DragEndCallback
{
    final ViewGridBookShelf shelf;


    DragEndListener(ViewGridBookShelf shelf) {
        this.shelf = shelf;
    }


    @Override
    public void onDragEnd() {
        if (shelf.dragView != null) {
            shelf.dragView.finish(0);
        }
        shelf.dragSource = null;
        shelf.dragView = null;
        if (shelf.fragment != null) {
            // The view can be null when the dragged position has scrolled out of view.
            BookImageView view = (BookImageView) shelf.getChildAt(shelf.dragPosition - shelf.getFirstVisiblePosition());
            shelf.fragment.onShelfItemClick(BookShelfFragment.ShelfMode.Edit_Normal, view, null);
        }
    }

}
