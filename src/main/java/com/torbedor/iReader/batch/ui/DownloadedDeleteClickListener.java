package com.torbedor.iReader.batch.ui;

import android.view.View;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.batch.adapter.DownloadedAdapter;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;
import com.torbedor.read.school.R;

import java.util.List;

/**
 * The delete bar of the downloaded tab: asks, then deletes the checked books (dialog id 11) and
 * leaves manage mode.
 */
class DownloadedDeleteClickListener implements View.OnClickListener, IDefaultFooterListener {
    final DownloadFragment main;
    private List items;

    DownloadedDeleteClickListener(DownloadFragment main) {
        this.main = main;
    }

    @Override
    public void onClick(View v) {
        items = ((DownloadedAdapter) main.tabs.get(0).getRecyclerView().getAdapter()).getSelectedItems();
        if (items.isEmpty()) {
            return;
        }
        APP.showDialog(APP.getString(R.string.ask_tital), APP.getString(R.string.download_delete_items), R.array.alert_btn_delete, this, null);
    }

    @Override
    public void onEvent(int id, Object param) {
        if (id == 11) {
            main.mPresenter.deleteBooks(items);
            main.onBackPress();
        }
    }
}
