package com.torbedor.iReader.batch.ui;

import com.torbedor.iReader.batch.adapter.DownloadedAdapter;
import com.torbedor.iReader.batch.ui.view.ManageView;

/**
 * The manage bars of both tabs: the downloaded tab enters and leaves manage mode and selects all;
 * the downloading tab pauses or starts all and clears its list.
 */
class DownloadManageListener implements ManageView.ManageListener {
    final DownloadFragment main;

    DownloadManageListener(DownloadFragment main) {
        this.main = main;
    }

    @Override
    public void onManageStart() {
        main.animateDownloadedEditIn();
    }

    @Override
    public void onManageEnd() {
        main.animateDownloadedEditOut();
    }

    @Override
    public void onCheckAll() {
        onCheckedChanged(true);
    }

    @Override
    public void onUncheckAll() {
        onCheckedChanged(false);
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        DownloadedAdapter adapter = (DownloadedAdapter) main.tabs.get(0).getRecyclerView().getAdapter();
        adapter.selectAll(isChecked);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteClick() {
        main.mPresenter.clearDownloading();
    }

    @Override
    public void onDownloadClick() {
        main.mPresenter.toggleAllDownloads();
    }
}
