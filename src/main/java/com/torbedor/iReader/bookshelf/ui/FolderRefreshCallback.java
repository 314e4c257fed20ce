/*
 * Adapts the shelf RefreshCallback to a ViewGridFolder by calling its refresh on each onRefresh.
 */
package com.torbedor.iReader.bookshelf.ui;

class FolderRefreshCallback implements ShelfListeners.RefreshCallback {
    final ViewGridFolder folder;

    FolderRefreshCallback(ViewGridFolder folder) {
        this.folder = folder;
    }

    @Override
    public void onRefresh() {
        this.folder.refresh();
    }
}
