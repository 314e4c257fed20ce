/*
 * Runs when a drag finishes. On action 1 it detaches the click callback from the dragged cell and
 * posts a reload finish onto the application handler; other actions are ignored.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.app.IreaderApplication;

class DragCompleteListener implements ShelfListeners.DragCompleteCallback
{
    final ViewGridBookShelf shelf;


    DragCompleteListener(ViewGridBookShelf shelf) {
        this.shelf = shelf;
    }


    @Override
    public void onDragComplete(int action) {
        switch (action) {
            case 1:
                // The child index is the adapter position minus the first visible one; getChildAt
                // returns null when the cell is off screen, hence the check.
                BookImageView view = (BookImageView) shelf.getChildAt(shelf.dragPosition - shelf.getFirstVisiblePosition());
                if (view != null) {
                    view.setClickListener((ShelfListeners.DragCompleteCallback) null);
                }
                IreaderApplication.getInstance().getHandler().post(new PostRemoveDragTask(this));
                break;
            default:
                break;
        }
    }

}
