/*
 * Runs 300 ms after the folder is created. It returns the shelf to Normal mode, posts the loading
 * dialog's dismissal and, 300 ms later, posts ScrollAndRefreshRunnable to bring the grid to the
 * top.
 */
package com.torbedor.iReader.bookshelf.ui;

class FolderCreatedRunnable implements Runnable {
    final CreateFolderRunnable parent;

    FolderCreatedRunnable(CreateFolderRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.fragment.onShelfItemClick(BookShelfFragment.ShelfMode.Normal, null, null);
        parent.parent.fragment.getHandler().post(new DismissDialogRunnable(parent.parent.fragment));
        parent.parent.fragment.getHandler().postDelayed(new ScrollAndRefreshRunnable(this), 300);
    }
}
