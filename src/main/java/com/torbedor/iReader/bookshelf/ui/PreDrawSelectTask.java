/*
 * One-shot pre-draw listener that clamps movePosition into the visible range, then moves items
 * between it and the position given at construction.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.ViewTreeObserver;

class PreDrawSelectTask implements ViewTreeObserver.OnPreDrawListener
{
    final int or;
    final ViewGridBookShelf shelf;
    final ViewTreeObserver observer;


    PreDrawSelectTask(ViewGridBookShelf shelf, ViewTreeObserver observer, int position) {
        this.shelf = shelf;
        this.observer = observer;
        this.or = position;
    }


    @Override
    public boolean onPreDraw() {
        observer.removeOnPreDrawListener(this);
        if (shelf.movePosition > shelf.getLastVisiblePosition()) {
            shelf.movePosition = shelf.getLastVisiblePosition();
        } else if (shelf.movePosition < shelf.getFirstVisiblePosition()) {
            shelf.movePosition = shelf.getFirstVisiblePosition();
        }
        // If clamping leaves -1, the direction flips: items move from the constructor position to
        // one before the last visible position.
        if (shelf.movePosition == -1 ) {
            shelf.moveItems(or, shelf.getLastVisiblePosition()-1);
        } else {
            shelf.moveItems(shelf.movePosition, or);
        }
        return true;
    }

}
