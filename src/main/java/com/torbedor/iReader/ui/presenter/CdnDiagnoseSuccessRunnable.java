/*
 * Runs on the handler thread after the CDN base check succeeds and, if a view is attached, shows
 * the CDN result as passed with the item's time and resolved IP.
 */
package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.networkDiagnose.item.DiagnoseHostItem;

class CdnDiagnoseSuccessRunnable implements Runnable {
    final CdnDiagnoseListener listener;
    final DiagnoseHostItem item;

    CdnDiagnoseSuccessRunnable(CdnDiagnoseListener cdnDiagnoseListener, DiagnoseHostItem diagnoseHostItem) {
        this.listener = cdnDiagnoseListener;
        this.item = diagnoseHostItem;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The view is checked here rather than when posting, because it can detach between the
        // post and the run.
        if (this.listener.presenter.isViewAttached()) {
            this.listener.presenter.getView().showCdnCheck(this.item.getTime(), this.item.getIp(), true);
        }
    }
}
