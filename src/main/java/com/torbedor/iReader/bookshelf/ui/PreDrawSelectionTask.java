/*
 * One-shot pre-draw listener that sets the shelf's drag position to the constructor position and
 * moves the last visible item there.
 */
package com.torbedor.iReader.bookshelf.ui;

import shelfdata.ShelfDataManager;
import android.view.ViewTreeObserver;

class PreDrawSelectionTask implements ViewTreeObserver.OnPreDrawListener
{
    final int or;
    final ViewTreeObserver observer;
    final ViewGridBookShelf shelf;


    PreDrawSelectionTask(ViewGridBookShelf shelf, ViewTreeObserver observer, int position) {
        this.shelf = shelf;
        this.observer = observer;
        this.or = position;
    }


    @Override
    public boolean onPreDraw() {
        observer.removeOnPreDrawListener(this);
        shelf.dragPosition = or;
        int last = shelf.getLastVisiblePosition();
        // When ShelfDataManager holds one item or none, no move happens, though the drag position
        // is still set.
        if (ShelfDataManager.getInstance().getCount() > 1) {
            shelf.moveItems(last, shelf.dragPosition);
        }
        return true;
    }

}
