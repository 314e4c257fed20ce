/*
 * Runs on the handler after the link check fails with an exception: it marks the base as
 * unreachable and shows a failed link result.
 */
package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.networkDiagnose.item.DiagnoseException;

class DiagnoseErrorRunnable implements Runnable {
    DiagnoseErrorRunnable(DiagnoseTaskCallback diagnosetaskcallback, DiagnoseException diagnoserexception) {
        outer = diagnosetaskcallback;
        exception = diagnoserexception;
    }

    @Override
    public void run() {
        // The flag is cleared even when the view has gone, so the later overall result still
        // reflects the failure.
        outer.NetworkDiagnosePresenter.baseReachable = false;
        if(outer.NetworkDiagnosePresenter.isViewAttached())
            outer.NetworkDiagnosePresenter.getView().showLinkResult(exception.getTime(), outer.NetworkDiagnosePresenter.linkBaseCheck.getTarget(), false);
    }

    final DiagnoseException exception;
    final DiagnoseTaskCallback outer;
}
