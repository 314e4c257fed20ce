/*
 * Reacts to any file index change by posting an InvalidateAdapterTask to the fragment's handler,
 * ignoring the item and string, so the index adapter is invalidated on that handler's thread.
 */
package com.torbedor.iReader.local.filelocal;

import com.torbedor.iReader.local.fileindex.FileIndexItem;
import com.torbedor.iReader.local.fileindex.FileIndexManager;

class FileIndexRefreshCallback implements FileIndexManager.FileIndexListener {
    final LocalBookFragment fragment;

    FileIndexRefreshCallback(LocalBookFragment localBookFragment) {
        fragment = localBookFragment;
    }

    @Override
    public void onFileChanged(FileIndexItem fileIndexItem, String comment) {
        fragment.getHandler().post(new InvalidateAdapterTask(this));
    }
}
