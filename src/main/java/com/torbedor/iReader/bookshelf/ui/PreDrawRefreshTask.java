/*
 * One-shot pre-draw listener for the drag-end flow. It unregisters itself and posts the reload
 * finish. If the drag position is visible, it also moves items from there to one past the last
 * visible position.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.ViewTreeObserver;

class PreDrawRefreshTask implements ViewTreeObserver.OnPreDrawListener
{
    final ViewTreeObserver observer;
    final DragEndTask     parent;


    PreDrawRefreshTask(DragEndTask parent, ViewTreeObserver observer) {
        this.parent = parent;
        this.observer = observer;
    }


    @Override
    public boolean onPreDraw() {
        observer.removeOnPreDrawListener(this);
        parent.shelf.post(new PostRefreshTask(this));
        if ((parent.shelf.dragPosition >= parent.shelf.getFirstVisiblePosition())
                && (parent.shelf.dragPosition <= parent.shelf.getLastVisiblePosition())) {
            int last = parent.shelf.getLastVisiblePosition();
            // When the last visible position equals the adapter count it is pulled back by one.
            // For example, last 12 with count 12 gives to 12, and last 11 with count 20 also gives
            // 12.
            last = last == parent.shelf.getAdapter().getCount() ? last - 1 : last;
            int to = last + 1;
            parent.shelf.moveItems(parent.shelf.dragPosition, to);
        }
        // Returning true lets the current draw proceed.
        return true;
    }

}
