/*
 * Runnable that clears drag highlights without removing anything. It resets the select position,
 * reloads the shelf and hooks a pre-draw restore pass that later dismisses the drag view.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.ViewTreeObserver;

class DragRestoreTask implements Runnable
{
    final BookImageView view;
    final ViewGridBookShelf shelf;


    DragRestoreTask(ViewGridBookShelf shelf, BookImageView view) {
        this.shelf = shelf;
        this.view = view;
    }


    @Override
    public void run() {
        view.dragHighlight = false;
        view.dropHighlight = false;
        if (shelf.dragStateListener != null) {
            shelf.dragStateListener.setSelectPosition(-100);
        }
        shelf.reloadShelf();
        ViewTreeObserver vto = shelf.getViewTreeObserver();
        // PreDrawRestoreTask unregisters itself on its first call, so it runs once per reload.
        vto.addOnPreDrawListener(new PreDrawRestoreTask(this, vto));
    }

}
