package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.networkDiagnose.item.DiagnoseException;
import com.torbedor.iReader.networkDiagnose.item.DiagnoseServerItem;
import com.torbedor.iReader.plugin.K12Rely;

import tasks.AsyncRequest;

/**
 * CDN counterpart of DiagnoseTaskCallback. It posts each outcome to K12Rely's handler, and the
 * CdnLink runnables update the view there.
 */
class CdnLinkDiagnoseCallback implements AsyncRequest.Callback<DiagnoseServerItem> {
    CdnLinkDiagnoseCallback(NetworkDiagnosePresenter networkDiagnosePresenter) {
        presenter = networkDiagnosePresenter;
    }

    @Override
    public void onSuccess(DiagnoseServerItem diagnoserserveritem) {
            K12Rely.getHandler().post(new CdnLinkSuccessRunnable(this, diagnoserserveritem));
    }

    @Override
    public void onError(DiagnoseException diagnoserexception) {
            K12Rely.getHandler().post(new CdnLinkErrorRunnable(this, diagnoserexception));
    }

    /**
     * The runnables read this through their outer reference.
     */
    final NetworkDiagnosePresenter presenter;
}
