/*
 * A FileIndexManager delete callback that shows nothing on start. On completion it posts
 * FileListUpdater on the fragment's handler with the deleted index items and the position.
 */
package com.torbedor.iReader.local.filelocal;

import com.torbedor.iReader.local.fileindex.FileIndexItem;
import com.torbedor.iReader.local.fileindex.FileIndexManager;

import java.util.ArrayList;

class FileEventCallback implements FileIndexManager.DeleteCallback {
    final LocalBookFragment fragment;

    FileEventCallback(LocalBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDeleteComplete(ArrayList<FileIndexItem> items, int position) {
        fragment.getHandler().post(new FileListUpdater(this, items, position));
    }

    /**
     * No progress tip is shown, unlike FileDeleteCallback.
     */
    @Override
    public void onDeleteStart() {
    }
}
