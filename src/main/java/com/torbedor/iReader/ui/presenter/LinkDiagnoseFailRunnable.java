/*
 * Shows a failed link DNS check on the attached view, using the failure's time and no IP.
 */
package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.networkDiagnose.item.DiagnoseException;

class LinkDiagnoseFailRunnable implements Runnable {
    final LinkDiagnoseListener listener;
    final DiagnoseException error;

    LinkDiagnoseFailRunnable(LinkDiagnoseListener linkDiagnoseListener, DiagnoseException diagnoseException) {
        this.listener = linkDiagnoseListener;
        this.error = diagnoseException;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.listener.presenter.isViewAttached()) {
            // If the IP check failed or returned null, ipReachable is false. In that case a
            // DNS-abnormal notice is shown before the link result.
            if (!this.listener.presenter.ipReachable) {
                this.listener.presenter.getView().showDnsAbnormal(this.error.getTime());
            }
            this.listener.presenter.getView().showLinkCheck(this.error.getTime(), null, false);
        }
    }
}
