/*
 * Refreshes the shelf adapter, reaching the fragment through the RemoveViewRunnable that posted it
 * after removing the tip view.
 */
package com.torbedor.iReader.bookshelf.ui;

class PostRemoveRunnable implements Runnable {
    final RemoveViewRunnable parent;

    PostRemoveRunnable(RemoveViewRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.refreshShelfAdapter();
    }
}
