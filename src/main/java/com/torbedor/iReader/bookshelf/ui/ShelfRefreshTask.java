package com.torbedor.iReader.bookshelf.ui;

import com.android.internal.util.Predicate;

/**
 * Runnable that only calls finishReload, so the call can be posted to a handler.
 */
class ShelfRefreshTask implements Runnable
{
    final ViewGridBookShelf shelf;


    ShelfRefreshTask(ViewGridBookShelf shelf) {
        this.shelf = shelf;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }


    @Override
    public void run() {
        shelf.finishReload();
    }

}
