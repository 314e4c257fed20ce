/*
 * Wraps ViewGridFolder.refresh in a Runnable so that the refresh can be handed to any API that
 * runs one later.
 */
package com.torbedor.iReader.bookshelf.ui;

class FolderRefreshRunnable implements Runnable {
    final ViewGridFolder folder;

    FolderRefreshRunnable(ViewGridFolder folder) {
        this.folder = folder;
    }

    @Override
    public void run() {
        this.folder.refresh();
    }
}
