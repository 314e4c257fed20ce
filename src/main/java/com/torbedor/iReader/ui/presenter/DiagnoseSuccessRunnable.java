/*
 * Reports a completed link check to the diagnose view once the callback's posted runnable runs on
 * the handler.
 */
package com.torbedor.iReader.ui.presenter;

import android.text.TextUtils;

import com.torbedor.iReader.networkDiagnose.item.DiagnoseServerItem;

class DiagnoseSuccessRunnable implements Runnable {
    DiagnoseSuccessRunnable(DiagnoseTaskCallback diagnosetaskcallback, DiagnoseServerItem diagnoserserveritem) {
        outer = diagnosetaskcallback;
        result = diagnoserserveritem;
    }

    @Override
    public void run() {
        // If the view has detached, nothing happens, and baseReachable is left as it is.
        if(outer.NetworkDiagnosePresenter.isViewAttached()) {
            if(result != null) {
                String s = result.getServer();
                // Only server text that trims to ok counts as reachable, so " ok " passes while
                // "OK" or an empty value fails. Each failing branch clears baseReachable, which
                // ShowDiagnoseStateRunnable later passes to showOverallResult.
                if(!TextUtils.isEmpty(s) && TextUtils.equals(s.trim(), "ok"))
                    outer.NetworkDiagnosePresenter.getView().showLinkResult(result.getTime(), outer.NetworkDiagnosePresenter.linkBaseCheck.getTarget(), true);
                else {
                    outer.NetworkDiagnosePresenter.baseReachable = false;
                    outer.NetworkDiagnosePresenter.getView().showLinkResult(result.getTime(), outer.NetworkDiagnosePresenter.linkBaseCheck.getTarget(), false);
                }
            } else {
                outer.NetworkDiagnosePresenter.baseReachable = false;
                // A null result carries no time, so 0 is shown.
                outer.NetworkDiagnosePresenter.getView().showLinkResult(0L, outer.NetworkDiagnosePresenter.linkBaseCheck.getTarget(), false);
            }
        }
    }

    final DiagnoseServerItem result;
    final DiagnoseTaskCallback outer;
}
