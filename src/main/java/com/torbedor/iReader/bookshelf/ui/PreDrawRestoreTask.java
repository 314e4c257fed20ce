/*
 * One-shot pre-draw listener for the drag-restore flow. It unregisters itself, posts the drag-view
 * teardown and moves items from the drag position to the last visible one.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.ViewTreeObserver;

class PreDrawRestoreTask implements ViewTreeObserver.OnPreDrawListener
{
    final ViewTreeObserver observer;
    final DragRestoreTask  parent;


    PreDrawRestoreTask(DragRestoreTask parent, ViewTreeObserver observer) {
        this.parent = parent;
        this.observer = observer;
    }


    @Override
    public boolean onPreDraw() {
        observer.removeOnPreDrawListener(this);
        parent.shelf.post(new PostRestoreTask(this));
        // The upper bound is strict here, so a drag position equal to the last visible one moves
        // nothing.
        if ((parent.shelf.dragPosition >= parent.shelf.getFirstVisiblePosition()) && (parent.shelf.dragPosition < parent.shelf.getLastVisiblePosition())) {
            int last = parent.shelf.getLastVisiblePosition();
            // Example: last visible 12 with count 12 becomes 11, so items move from the drag
            // position to 11.
            last = last == parent.shelf.getAdapter().getCount() ? last - 1 : last;
            int from = last;
            parent.shelf.moveItems(parent.shelf.dragPosition, from);
        }
        return true;
    }

}
