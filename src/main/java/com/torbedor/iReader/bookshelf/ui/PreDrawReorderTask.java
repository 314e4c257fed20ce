/*
 * One-shot pre-draw listener that unregisters itself and moves items from the last visible
 * position to the first, for example from 15 to 4. It then lets the draw proceed.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.ViewTreeObserver;

class PreDrawReorderTask implements ViewTreeObserver.OnPreDrawListener
{
    final ViewTreeObserver observer;
    final ViewGridBookShelf shelf;


    PreDrawReorderTask(ViewGridBookShelf shelf, ViewTreeObserver observer) {
        this.shelf = shelf;
        this.observer = observer;
    }


    @Override
    public boolean onPreDraw() {
        observer.removeOnPreDrawListener(this);
        int last = shelf.getLastVisiblePosition();
        shelf.moveItems(last, shelf.getFirstVisiblePosition());
        return true;
    }

}
