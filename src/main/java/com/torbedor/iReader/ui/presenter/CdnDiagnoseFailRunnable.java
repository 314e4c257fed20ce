/*
 * Runs on the handler thread after the CDN base check fails. If the presenter still has a view, it
 * shows the CDN result as failed, with the failure's time and no IP.
 */
package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.networkDiagnose.item.DiagnoseException;

class CdnDiagnoseFailRunnable implements Runnable {
    final CdnDiagnoseListener listener;
    final DiagnoseException error;

    CdnDiagnoseFailRunnable(CdnDiagnoseListener cdnDiagnoseListener, DiagnoseException diagnoseException) {
        this.listener = cdnDiagnoseListener;
        this.error = diagnoseException;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The task was posted from the listener, so the view may have detached before this runs;
        // the check skips the update in that case.
        if (this.listener.presenter.isViewAttached()) {
            this.listener.presenter.getView().showCdnCheck(this.error.getTime(), null, false);
        }
    }
}
