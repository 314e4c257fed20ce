package com.torbedor.iReader.batch.ui;

import android.os.Bundle;

import java.util.List;

/** Shows the downloaded books onSaveInstanceState kept, until the new scan reports. */
class RestoreAdapterRunnable implements Runnable {
    final DownloadFragment main;
    final Bundle state;

    RestoreAdapterRunnable(DownloadFragment main, Bundle state) {
        this.main = main;
        this.state = state;
    }

    @Override
    public void run() {
        if (main.mPresenter == null || main.tabs == null) {
            return;
        }
        List list = main.mPresenter.restoreDownloaded(state);
        if (list != null && !list.isEmpty()) {
            main.updateDownloaded(list, null);
        }
    }
}
