package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.networkDiagnose.item.DiagnoseException;

class DiagnoseErrorRunnable implements Runnable {
    DiagnoseErrorRunnable(DiagnoseTaskCallback diagnosetaskcallback, DiagnoseException diagnoserexception) {
        outer = diagnosetaskcallback;
        exception = diagnoserexception;
    }

    @Override
    public void run() {
        // baseReachable is cleared before the attach check, so the overall result reflects the
        // failure even when no view is attached.
        com.torbedor.iReader.ui.presenter.NetworkDiagnosePresenter.baseReachable = false;
        if(com.torbedor.iReader.ui.presenter.NetworkDiagnosePresenter.isViewAttached())
            com.torbedor.iReader.ui.presenter.NetworkDiagnosePresenter.getView().showLinkResult(exception.getTime(), com.torbedor.iReader.ui.presenter.NetworkDiagnosePresenter.linkBaseCheck.getTarget(), false);
    }

    final DiagnoseException exception;
    final DiagnoseTaskCallback outer;
}
