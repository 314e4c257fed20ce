/*
 * Receives the link check's outcome from an async request and posts it to K12Rely's handler. There
 * DiagnoseSuccessRunnable or DiagnoseErrorRunnable updates the presenter and the view; neither
 * callback method touches the view itself.
 */
package com.torbedor.iReader.ui.presenter;

import android.os.Handler;

import com.torbedor.iReader.networkDiagnose.item.DiagnoseException;
import com.torbedor.iReader.networkDiagnose.item.DiagnoseServerItem;
import com.torbedor.iReader.plugin.K12Rely;

import tasks.AsyncRequest;

class DiagnoseTaskCallback implements AsyncRequest.Callback<DiagnoseServerItem> {
    DiagnoseTaskCallback(NetworkDiagnosePresenter networkdiagnosepresenter) {
        NetworkDiagnosePresenter = networkdiagnosepresenter;
    }

    @Override
    public void onSuccess(DiagnoseServerItem diagnoserserveritem) {
            K12Rely.getHandler().post(new DiagnoseSuccessRunnable(this, diagnoserserveritem));
    }

    @Override
    public void onError(DiagnoseException diagnoserexception) {
        Handler mainHandler = K12Rely.getHandler();
        DiagnoseErrorRunnable runnerr = new DiagnoseErrorRunnable(this,diagnoserexception);
        mainHandler .post(runnerr);
    }

    /**
     * The runnables reach the presenter's baseReachable flag, its linkBaseCheck and its view
     * through this reference.
     */
    final NetworkDiagnosePresenter NetworkDiagnosePresenter;
}
