package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.networkDiagnose.item.DiagnoseException;

class CdnLinkErrorRunnable implements Runnable {
    CdnLinkErrorRunnable(CdnLinkDiagnoseCallback cdnLinkDiagnoseCallback, DiagnoseException diagnoserexception) {
        outer = cdnLinkDiagnoseCallback;
        exception = diagnoserexception;
    }

    @Override
    public void run() {
        // Here baseReachable is cleared only while the view is attached. DiagnoseErrorRunnable
        // clears it before its attach check.
        if(outer.presenter.isViewAttached()) {
            outer.presenter.baseReachable = false;
            outer.presenter.getView().showCdnResult(exception.getTime(), outer.presenter.cdnBaseCheck.getTarget(), false);
        }
    }


    final DiagnoseException exception;
    final CdnLinkDiagnoseCallback outer;
}
