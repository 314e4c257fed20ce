package com.torbedor.iReader.batch.ui;

import android.view.View;
import presenter.SelectionsPresenter;

/** The bubble of queued downloads opens the downloads screen. */
class BubbleClickListener implements View.OnClickListener {
    final SelectionsFragment main;

    BubbleClickListener(SelectionsFragment main) {
        this.main = main;
    }

    @Override
    public void onClick(View v) {
        ((SelectionsPresenter) main.mPresenter).openDownloads();
    }
}
