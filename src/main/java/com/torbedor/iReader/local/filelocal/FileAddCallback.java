package com.torbedor.iReader.local.filelocal;

import com.torbedor.iReader.local.fileindex.FileIndexItem;
import com.torbedor.iReader.local.fileindex.FileIndexManager;

import java.util.ArrayList;

/**
 * 添加书目接口回调方法的实现
 *
 */
class FileAddCallback implements FileIndexManager.AddCallback {
    final LocalBookFragment fragment;

    FileAddCallback(LocalBookFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The reverse of BookAddCallback: each added index item marks the scanned file with the same
     * path as on the shelf and unselected. Folders, parent entries and null file paths are
     * skipped.
     */
    @Override
    public void onAddComplete(ArrayList<FileIndexItem> books, int successCount) {
        if (books != null && fragment.scannedBooks != null) {
            for (FileIndexItem item : books) {
                for (LocalFileItem scannedBook : fragment.scannedBooks) {
                    if (scannedBook.isDirectory() || scannedBook.isParentEntry()) {
                        continue;
                    }
                    if (scannedBook.getPath() == null) {
                        continue;
                    }
                    String indexPath = item.path;
                    // A null item path never matches, because equals returns false for null.
                    if (scannedBook.getPath().equals(indexPath)) {
                        scannedBook.imported = true;
                        scannedBook.selected = false;
                        // Only the first scanned file with that path is marked.
                        break;
                    }
                }
            }
        }
        // Posted even when either list is null, so the progress dialog is still dismissed.
        fragment.getHandler().post(new AddToShelfToastRunnable(this, successCount));
    }

    @Override
    public void onAddStart() {
        fragment.getHandler().post(new AddBookProgressTipRunnable(this));
    }
}
