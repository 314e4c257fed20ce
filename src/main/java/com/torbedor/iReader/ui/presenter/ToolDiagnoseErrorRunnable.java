package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.networkDiagnose.item.DiagnoseException;

class ToolDiagnoseErrorRunnable implements Runnable {
    ToolDiagnoseErrorRunnable(ToolDiagnoseTaskCallback tooldiagnosetaskcallback, DiagnoseException diagnoserexception) {
        outer = tooldiagnosetaskcallback;
        exception = diagnoserexception;
    }

    @Override
    public void run() {
        // Here baseReachable is cleared only while the view is attached. DiagnoseErrorRunnable
        // clears it before its attach check.
        if(outer.ToolDiagnosePresenter.isViewAttached()) {
            outer.ToolDiagnosePresenter.baseReachable = false;
            outer.ToolDiagnosePresenter.getView().showCdnResult(exception.getTime(), outer.ToolDiagnosePresenter.cdnBaseCheck.getTarget(), false);
        }
    }


    final DiagnoseException exception;
    final ToolDiagnoseTaskCallback outer;
}
