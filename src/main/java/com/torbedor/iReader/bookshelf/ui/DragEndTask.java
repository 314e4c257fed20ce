/*
 * Runnable that clears drag state after a drop. It removes the dragged book's id from
 * BookShelfManager's folders, turns off both highlights and resets the select position. It then
 * reloads the shelf and registers a one-shot pre-draw listener.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.ViewTreeObserver;

class DragEndTask implements Runnable
{
    final BookImageView view;
    final ViewGridBookShelf shelf;


    DragEndTask(ViewGridBookShelf shelf, BookImageView view) {
        this.shelf = shelf;
        this.view = view;
    }


    @Override
    public void run() {
        if (shelf.dragBook != null) {
            BookShelfManager.getInstance().removeFolderById(Long.valueOf(shelf.dragBook.id));
        }
        view.dragHighlight = false;
        view.dropHighlight = false;
        if (shelf.dragStateListener != null) {
            shelf.dragStateListener.setSelectPosition(-100);
        }
        shelf.reloadShelf();
        // The listener fires before the next draw after the reload, so its item moves work on the
        // new children.
        ViewTreeObserver vto = shelf.getViewTreeObserver();
        vto.addOnPreDrawListener(new PreDrawRefreshTask(this, vto));
    }

}
