/*
 * Shows a successful CDN check's outcome on the diagnose view when the callback's posted runnable
 * runs on the handler.
 */
package com.torbedor.iReader.ui.presenter;

import android.text.TextUtils;

import com.torbedor.iReader.networkDiagnose.item.DiagnoseServerItem;

class CdnLinkSuccessRunnable implements Runnable {
    CdnLinkSuccessRunnable(CdnLinkDiagnoseCallback cdnLinkDiagnoseCallback, DiagnoseServerItem diagnoserserveritem) {
        outer = cdnLinkDiagnoseCallback;
        result = diagnoserserveritem;
    }

    @Override
    public void run() {
        // A detached view is skipped. The check passes only when the server text trims to exactly
        // ok, and a null result reports failure with a time of 0. Unlike the link check, this
        // never touches baseReachable.
        if(outer.presenter.isViewAttached()) {
            if(result != null) {
                String s = result.getServer();
                if(!TextUtils.isEmpty(s) && TextUtils.equals(s.trim(), "ok"))
                    outer.presenter.getView().showCdnResult(result.getTime(), outer.presenter.cdnBaseCheck.getTarget(), true);
                else
                outer.presenter.getView().showCdnResult(result.getTime(), outer.presenter.cdnBaseCheck.getTarget(), false);
            } else {
                outer.presenter.getView().showCdnResult(0L, outer.presenter.cdnBaseCheck.getTarget(), false);
            }
        }
    }

    final DiagnoseServerItem result;
    final CdnLinkDiagnoseCallback outer;
}
