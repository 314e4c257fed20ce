/*
 * Runnable posted by the restore pre-draw pass. If a drag view is set, it dismisses it, marks it
 * inactive and clears the shelf's reference.
 */
package com.torbedor.iReader.bookshelf.ui;

class PostRestoreTask implements Runnable
{
    final PreDrawRestoreTask parent;


    PostRestoreTask(PreDrawRestoreTask parent) {
        this.parent = parent;
    }


    @Override
    public void run() {
        if (parent.parent.shelf.dragView != null) {
            parent.parent.shelf.dragView.dismiss();
            parent.parent.shelf.dragView.active = false;
            parent.parent.shelf.dragView = null;
        }
    }

}
