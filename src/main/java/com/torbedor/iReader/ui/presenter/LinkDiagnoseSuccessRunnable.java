/*
 * Shows a passed link DNS check on the attached view, with its time and resolved IP.
 */
package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.networkDiagnose.item.DiagnoseHostItem;

class LinkDiagnoseSuccessRunnable implements Runnable {
    final LinkDiagnoseListener listener;
    final DiagnoseHostItem item;

    LinkDiagnoseSuccessRunnable(LinkDiagnoseListener linkDiagnoseListener, DiagnoseHostItem diagnoseHostItem) {
        this.listener = linkDiagnoseListener;
        this.item = diagnoseHostItem;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.listener.presenter.isViewAttached()) {
            // If the IP check did not succeed, its row is filled in here with the stored
            // diagnoseTime and this host's IP. For example, after an IP failure at time T, the
            // view gets showIpCheck(T, ip).
            if (!this.listener.presenter.ipReachable) {
                this.listener.presenter.getView().showIpCheck(this.listener.presenter.diagnoseTime, this.item.getIp());
            }
            this.listener.presenter.getView().showLinkCheck(this.item.getTime(), this.item.getIp(), true);
        }
    }
}
