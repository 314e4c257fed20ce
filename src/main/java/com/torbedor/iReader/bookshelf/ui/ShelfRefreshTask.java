/*
 * Runnable that finishes the shelf's reload when run, so it can be posted onto a handler or view.
 */
package com.torbedor.iReader.bookshelf.ui;

class ShelfRefreshTask implements Runnable
{
    final ViewGridBookShelf shelf;


    ShelfRefreshTask(ViewGridBookShelf shelf) {
        this.shelf = shelf;
    }


    @Override
    public void run() {
        shelf.finishReload();
    }

}
