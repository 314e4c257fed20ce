/*
 * Runnable that dismisses the shelf's drag view and drops its reference; it does nothing if no
 * drag view is set.
 */
package com.torbedor.iReader.bookshelf.ui;

/**
 * 移除DragView
 *
 */
class DragViewRecycleTask implements Runnable {
    final ViewGridBookShelf shelf;

    DragViewRecycleTask(ViewGridBookShelf shelf) {
        this.shelf = shelf;
    }

    @Override
    public void run() {
        if (null != shelf.dragView) {
            shelf.dragView.dismiss();
            shelf.dragView = null;
        }
    }

}
