package com.torbedor.iReader.local.filelocal;

import com.torbedor.iReader.local.fileindex.FileIndexItem;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

import java.util.ArrayList;

/**
 * The answer to "the peer has a book of that name": overwrite (13) sends all, skip (11) sends
 * the others, cancel sends nothing.
 */
class WifiChoiceListener implements IDefaultFooterListener {

    final LocalBookFragment fragment;
    final ArrayList<FileIndexItem> uploadBooks;
    final ArrayList<FileIndexItem> duplicateBooks;

    WifiChoiceListener(LocalBookFragment fragment, ArrayList<FileIndexItem> uploadBooks,
            ArrayList<FileIndexItem> duplicateBooks) {
        this.fragment = fragment;
        this.uploadBooks = uploadBooks;
        this.duplicateBooks = duplicateBooks;
    }

    @Override
    public void onEvent(int event, Object param) {
        if (event == 13) {
            fragment.mPresenter.startUpload(uploadBooks, false);
        } else if (event == 11) {
            ArrayList<FileIndexItem> rest = new ArrayList<>(uploadBooks);
            rest.removeAll(duplicateBooks);
            for (FileIndexItem item : duplicateBooks) {
                item.selected = false;
            }
            fragment.mPresenter.startUpload(rest, false);
        }
    }
}
