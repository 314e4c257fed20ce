/*
 * Opens a popup of index labels when a label is clicked, unless a scan is running or the popup is
 * already showing. The window is created lazily and kept in the fragment's localFileSelector. Its
 * item listener and dismiss listener both reach the fragment through this callback's fragment
 * field, and the dismiss listener clears that field, so the next click builds a fresh window.
 */
package com.torbedor.iReader.local.filelocal;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.local.fileindex.FileIndexPopupView;
import com.torbedor.iReader.local.fileindex.FileIndexPopupWindow;
import com.torbedor.iReader.local.fileindex.FileScanState;
import app.filebrowser.LabelClickListener;
import com.torbedor.read.school.R;

/**
 * 本地书籍页面 - 菜单回调
 */
class LocalBookMenuCallback implements LabelClickListener {

    final LocalBookFragment fragment;

    LocalBookMenuCallback(LocalBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLabelClick() {
        if (FileScanState.isScanning) {
            APP.showToast(APP.getString(R.string.file_scaning));
            return;
        }

        if (fragment.localFileSelector != null && fragment.localFileSelector.isShowing()) {
            return;
        }

        // Listeners are attached only when a window is created, never to one that is reused.
        if (fragment.localFileSelector == null) {
            fragment.localFileSelector = new FileIndexPopupWindow(fragment.getActivity(), new LocalBookPopupItemClickListener(this));
            fragment.localFileSelector.setOnDismissListener(new LocalBookPopupDismissListener(this));
        }

        // A new popup view is built on each opening and given indexFileAdapter, so the labels
        // shown come from the index list's adapter.
        FileIndexPopupView view = new FileIndexPopupView(IreaderApplication.getInstance());
        view.setIndexAdapter(fragment.indexFileAdapter);
        fragment.localFileSelector.setPopupView(view);
        fragment.localFileSelector.show();
    }
}
