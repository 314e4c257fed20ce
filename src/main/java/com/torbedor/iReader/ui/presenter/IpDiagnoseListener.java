/*
 * Receives the IP check result and records on the presenter whether the IP was reachable; the link
 * runnables read this flag later. Only a non-null success is posted to the handler for display. A
 * null item or a failure just updates the presenter's fields.
 */
package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.networkDiagnose.item.DiagnoseException;
import com.torbedor.iReader.networkDiagnose.item.DiagnoseTextItem;
import com.torbedor.iReader.plugin.K12Rely;

class IpDiagnoseListener implements netdiagnose.DiagnoseTask.Listener<DiagnoseTextItem> {
    final NetworkDiagnosePresenter presenter;

    IpDiagnoseListener(NetworkDiagnosePresenter networkDiagnosePresenter) {
        this.presenter = networkDiagnosePresenter;
    }

    @Override // netdiagnose.DiagnoseTask.Listener
    public void onSuccess(DiagnoseTextItem diagnoseTextItem) {
        if (diagnoseTextItem != null) {
            // ipReachable is set here on the callback thread, not in the posted runnable, so it is
            // already updated before the runnable runs.
            this.presenter.ipReachable = true;
            K12Rely.getHandler().post(new IpDiagnoseSuccessRunnable(this, diagnoseTextItem));
            return;
        }
        this.presenter.ipReachable = false;
    }

    @Override // netdiagnose.DiagnoseTask.Listener
    public void onFailure(DiagnoseException diagnoseException) {
        this.presenter.ipReachable = false;
        // The failure time is kept in diagnoseTime so LinkDiagnoseSuccessRunnable can still show
        // an IP row with it.
        this.presenter.diagnoseTime = diagnoseException.getTime();
    }
}
