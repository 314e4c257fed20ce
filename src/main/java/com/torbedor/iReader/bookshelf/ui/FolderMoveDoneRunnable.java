/*
 * Posted after books move into a named folder. It shows the moved count as a badge on the target
 * view and passes the mover's callback.
 */
package com.torbedor.iReader.bookshelf.ui;

class FolderMoveDoneRunnable implements Runnable {
    final MoveBooksRunnable parent;
    final int count;

    FolderMoveDoneRunnable(MoveBooksRunnable parent, int count) {
        this.parent = parent;
        this.count = count;
    }

    @Override
    public void run() {
        parent.view.showBadge(count, parent.callback);
    }
}
