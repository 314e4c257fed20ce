/*
 * Receives the result of the link base DNS check and posts it to the handler from K12Rely for
 * display. A failure marks the base unreachable, cancels linkCheck and takes it out of the
 * presenter's chain, then posts LinkDiagnoseFailRunnable.
 */
package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.networkDiagnose.item.DiagnoseException;
import com.torbedor.iReader.networkDiagnose.item.DiagnoseHostItem;
import com.torbedor.iReader.plugin.K12Rely;

class LinkDiagnoseListener implements netdiagnose.DiagnoseTask.Listener<DiagnoseHostItem> {
    final NetworkDiagnosePresenter presenter;

    LinkDiagnoseListener(NetworkDiagnosePresenter networkDiagnosePresenter) {
        this.presenter = networkDiagnosePresenter;
    }

    @Override // netdiagnose.DiagnoseTask.Listener
    public void onSuccess(DiagnoseHostItem diagnoseHostItem) {
        // A null item posts nothing and leaves the presenter's fields unchanged.
        if (diagnoseHostItem != null) {
            K12Rely.getHandler().post(new LinkDiagnoseSuccessRunnable(this, diagnoseHostItem));
        }
    }

    @Override // netdiagnose.DiagnoseTask.Listener
    public void onFailure(DiagnoseException diagnoseException) {
        // baseReachable is shared with the CDN listener. Either failure sets it to false, and
        // nothing here sets it back to true.
        this.presenter.baseReachable = false;
        this.presenter.linkCheck.cancel();
        this.presenter.taskChain.remove(this.presenter.linkCheck);
        K12Rely.getHandler().post(new LinkDiagnoseFailRunnable(this, diagnoseException));
    }
}
