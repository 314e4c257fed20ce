/*
 * A confirmed folder name opens that folder through the fragment's showFolder, without any checks
 * here.
 */
package com.torbedor.iReader.bookshelf.ui;

class FolderNameListener implements FolderNameCallback {
    final BookShelfFragment fragment;

    FolderNameListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(String folderName) {
        fragment.showFolder(folderName);
    }
}
