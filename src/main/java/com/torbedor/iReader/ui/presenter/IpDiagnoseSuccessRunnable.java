/*
 * Shows the IP check result, with its time and text, when a view is attached.
 */
package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.networkDiagnose.item.DiagnoseTextItem;

class IpDiagnoseSuccessRunnable implements Runnable {
    final IpDiagnoseListener listener;
    final DiagnoseTextItem item;

    IpDiagnoseSuccessRunnable(IpDiagnoseListener ipDiagnoseListener, DiagnoseTextItem diagnoseTextItem) {
        this.listener = ipDiagnoseListener;
        this.item = diagnoseTextItem;
    }

    @Override // java.lang.Runnable
    public void run() {
        // diagnoseTime is stored even if the view has detached, because getDiagnoseTime and
        // LinkDiagnoseSuccessRunnable read it from the presenter.
        this.listener.presenter.diagnoseTime = this.item.getTime();
        if (this.listener.presenter.isViewAttached()) {
            this.listener.presenter.getView().showIpCheck(this.listener.presenter.diagnoseTime, this.item.getText());
        }
    }
}
