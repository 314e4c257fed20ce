package com.torbedor.iReader.bookshelf.ui;

/**
 * A folder name was confirmed.
 */
public interface FolderNameCallback {
    void onConfirm(String folderName);
}
