/*
 * Passes LocalBookService scan events to the UI thread. On start it posts SearchTipRunnable with
 * the searched flag. On finish it posts ListRefreshRunnable with the scanned list. Per-item
 * progress and importFolder are ignored.
 */
package com.torbedor.iReader.local.filelocal;

import java.util.ArrayList;

/**
 * 文件夹扫描回调接口的实现
 *
 */
class FileLoadCallback implements LocalBookService.ScanListener {
    final LocalBookFragment fragment;

    FileLoadCallback(LocalBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScanStart(final boolean searched) {// 开始读取本地的文件
        fragment.getHandler().post(new SearchTipRunnable(this, searched));
    }

    @Override
    public void onScanProgress(LocalFileItem item, int count) {

    }

    @Override
    public void onScanFinish(ArrayList<LocalFileItem> scannedBooks, boolean importFolder) {
        fragment.getHandler().post(new ListRefreshRunnable(this, scannedBooks));
    }
}
