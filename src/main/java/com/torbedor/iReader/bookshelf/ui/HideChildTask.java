/*
 * Posted after a drag release to hide the dragged cell; for example, drag position 7 with first
 * visible 4 hides child 3.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.View;

class HideChildTask implements Runnable
{
    final DragStateListener parent;


    HideChildTask(DragStateListener parent) {
        this.parent = parent;
    }


    @Override
    public void run() {
        BookImageView view = (BookImageView) parent.shelf.getChildAt(parent.shelf.dragPosition - parent.shelf.getFirstVisiblePosition());
        if (view != null) {
            // INVISIBLE keeps the cell's space in the grid, so neighbouring cells don't shift.
            view.setVisibility(View.INVISIBLE);
        }
    }

}
