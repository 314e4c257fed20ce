/*
 * Applies a rename on the index tab. For a non-null item the fragment renames the indexed book at
 * its path to the given string. The index adapter, when present, updates the item with that string
 * even when the item is null.
 */
package com.torbedor.iReader.local.filelocal;

import com.torbedor.iReader.local.fileindex.FileIndexItem;
import com.torbedor.iReader.local.fileindex.FileIndexManager;

class FileIndexRenameCallback implements FileIndexManager.FileIndexListener {
    final LocalBookFragment fragment;

    FileIndexRenameCallback(LocalBookFragment localBookFragment) {
        fragment = localBookFragment;
    }

    @Override
    public void onFileChanged(FileIndexItem fileIndexItem, String str) {
        if (fileIndexItem != null) {
            fragment.renameIndexBook(fileIndexItem.path, str);
        }
        if (fragment.indexFileAdapter != null) {
            fragment.indexFileAdapter.setItemFile(fileIndexItem, str);
        }
    }
}
