package com.torbedor.iReader.batch.ui;

import com.torbedor.iReader.batch.model.DownloadData;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

/** The delete dialog of one chapter of the detail screen: id 11 deletes it. */
class ChapterDeleteConfirmListener implements IDefaultFooterListener {
    final DownloadDetailFragment main;
    final DownloadData model;

    ChapterDeleteConfirmListener(DownloadDetailFragment main, DownloadData model) {
        this.main = main;
        this.model = model;
    }

    @Override
    public void onEvent(int id, Object param) {
        if (id == 11) {
            main.mPresenter.deleteItem(model);
        }
    }
}
