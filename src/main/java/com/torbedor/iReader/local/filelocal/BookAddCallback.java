/*
 * Turns LocalBookService add events into UI work. onAddStart posts the progress tip. onAddComplete
 * marks each index item whose path matches an added file as on the shelf and unselected, then
 * posts the success runnable. The marking runs on the calling thread before the post, so the
 * refresh sees the updated flags.
 */
package com.torbedor.iReader.local.filelocal;

import com.torbedor.iReader.local.fileindex.FileIndexItem;

import java.util.ArrayList;

/**
 * 服务中接口的实现
 *
 */
class BookAddCallback implements LocalBookService.AddCallback {
    final LocalBookFragment fragment;

    BookAddCallback(LocalBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAddComplete(ArrayList<LocalFileItem> scannedBooks, int successCount) {
        if (fragment.fileIndexItems != null && scannedBooks != null) {
            for (LocalFileItem scannedBook : scannedBooks) {
                // Folders, parent entries and files without a path are skipped.
                if (scannedBook.isDirectory() || scannedBook.isParentEntry()) {
                    continue;
                }
                if (scannedBook.getPath() == null) {
                    continue;
                }
                for (FileIndexItem item : fragment.fileIndexItems) {
                    String indexPath = item.path;
                    // Section headers and items without a path are skipped. Only the first item
                    // with an equal path is marked, and the inner loop stops there, so any later
                    // duplicate stays unchanged.
                    if (item.isSection() || indexPath == null) {
                        continue;
                    }
                    if (scannedBook.getPath().equals(indexPath)) {
                        item.inBookshelf = true;
                        item.selected = false;
                        break;
                    }
                }
            }
        }
        // This is posted even when either list is null, so the dialog is always dismissed and the
        // count shown.
        fragment.getHandler().post(new AddToShelfSuccessRunnable(this, successCount));
    }

    @Override
    public void onAddStart() {
        fragment.getHandler().post(new AddBookTipRunnable(this));
    }

    /**
     * Per-item progress is ignored; only start and completion update the UI.
     */
    @Override
    public void onItemAdded(LocalFileItem scannedBook) {
    }
}
