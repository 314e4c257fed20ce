/*
 * Passes FileIndexManager delete events to the UI thread. On start it posts RemoveAllTipRunnable
 * to show the progress tip. On completion it posts DeleteFilesRunnable, which dismisses that
 * progress and updates the lists.
 */
package com.torbedor.iReader.local.filelocal;

import com.torbedor.iReader.local.fileindex.FileIndexItem;
import com.torbedor.iReader.local.fileindex.FileIndexManager;

import java.util.ArrayList;

/**
 * 删除完书籍之后，更新UI
 *
 */
class FileDeleteCallback implements FileIndexManager.DeleteCallback {
    final LocalBookFragment fragment;

    FileDeleteCallback(LocalBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDeleteComplete(ArrayList<FileIndexItem> items, int position) {
        fragment.getHandler().post(new DeleteFilesRunnable(this, items, position));
    }

    @Override
    public void onDeleteStart() {
        fragment.getHandler().post(new RemoveAllTipRunnable(this));
    }
}
