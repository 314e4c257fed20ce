/*
 * One-shot pre-draw listener that clamps the shelf's movePosition into the visible range. It then
 * moves items from that position to the one given at construction.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.ViewTreeObserver;

class PreDrawScrollTask implements ViewTreeObserver.OnPreDrawListener
{
    final int or;
    final ViewGridBookShelf shelf;
    final ViewTreeObserver observer;


    PreDrawScrollTask(ViewGridBookShelf shelf, ViewTreeObserver observer, int position) {
        this.shelf = shelf;
        this.observer = observer;
        this.or = position;
    }


    @Override
    public boolean onPreDraw() {
        observer.removeOnPreDrawListener(this);
        // Example: with visible positions 4 to 15, movePosition 20 becomes 15 and 1 becomes 4. The
        // clamped value is stored back on the shelf.
        if (shelf.movePosition > shelf.getLastVisiblePosition()) {
            shelf.movePosition = shelf.getLastVisiblePosition();
        } else if (shelf.movePosition < shelf.getFirstVisiblePosition()) {
            shelf.movePosition = shelf.getFirstVisiblePosition();
        }
        shelf.moveItems(shelf.movePosition, or);
        return true;
    }

}
