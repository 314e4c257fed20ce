/*
 * Receives the outcome of the CDN base DNS check and posts it to the handler from K12Rely for
 * display. On failure it first marks the base as unreachable and drops the follow-up CDN link
 * check from the presenter's task chain, then posts the failure.
 */
package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.networkDiagnose.item.DiagnoseException;
import com.torbedor.iReader.networkDiagnose.item.DiagnoseHostItem;
import com.torbedor.iReader.plugin.K12Rely;

class CdnDiagnoseListener implements netdiagnose.DiagnoseTask.Listener<DiagnoseHostItem> {
    final NetworkDiagnosePresenter presenter;

    CdnDiagnoseListener(NetworkDiagnosePresenter networkDiagnosePresenter) {
        this.presenter = networkDiagnosePresenter;
    }

    @Override // netdiagnose.DiagnoseTask.Listener
    public void onSuccess(DiagnoseHostItem diagnoseHostItem) {
        // A null item is ignored: nothing is posted, so the view gets no CDN result for that case.
        if (diagnoseHostItem != null) {
            K12Rely.getHandler().post(new CdnDiagnoseSuccessRunnable(this, diagnoseHostItem));
        }
    }

    @Override // netdiagnose.DiagnoseTask.Listener
    public void onFailure(DiagnoseException diagnoseException) {
        this.presenter.baseReachable = false;
        // cdnCheck is cancelled and removed from the shared chain, so it does not run after its
        // base check has failed.
        this.presenter.cdnCheck.cancel();
        this.presenter.taskChain.remove(this.presenter.cdnCheck);
        K12Rely.getHandler().post(new CdnDiagnoseFailRunnable(this, diagnoseException));
    }
}
