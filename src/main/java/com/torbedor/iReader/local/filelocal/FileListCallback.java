/*
 * Receives the finished list from FileIndexScanner and wraps it in an ApplyFileListTask posted to
 * the fragment's handler, so every view change from the scan happens on that handler's thread, not
 * on the thread that delivered the result.
 */
package com.torbedor.iReader.local.filelocal;

import android.os.Handler;

import com.torbedor.iReader.local.fileindex.FileIndexItem;
import com.torbedor.iReader.local.fileindex.FileIndexScanner;

import java.util.ArrayList;

class FileListCallback implements FileIndexScanner.ScanListener {
    final LocalBookFragment fragment;

    FileListCallback(LocalBookFragment localBookFragment) {
        fragment = localBookFragment;
    }

    @Override
    public void onScanFinished(ArrayList<FileIndexItem> arrayList) {
        Handler handler = fragment.getHandler();
        ApplyFileListTask applyFileListTask = new ApplyFileListTask(this, arrayList);
        handler.post(applyFileListTask);
    }
}
