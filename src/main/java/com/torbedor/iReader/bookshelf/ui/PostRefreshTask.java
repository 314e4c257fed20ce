/*
 * Runnable posted from the refresh pre-draw pass; it reaches the shelf through its parents and
 * finishes the reload.
 */
package com.torbedor.iReader.bookshelf.ui;

class PostRefreshTask implements Runnable
{
    final PreDrawRefreshTask parent;


    PostRefreshTask(PreDrawRefreshTask parent) {
        this.parent = parent;
    }


    @Override
    public void run() {
        parent.parent.shelf.finishReload();
    }

}
