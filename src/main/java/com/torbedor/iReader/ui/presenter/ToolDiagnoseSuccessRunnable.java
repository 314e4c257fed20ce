package com.torbedor.iReader.ui.presenter;

import android.text.TextUtils;

import com.torbedor.iReader.networkDiagnose.item.DiagnoseServerItem;

class ToolDiagnoseSuccessRunnable implements Runnable {
    ToolDiagnoseSuccessRunnable(ToolDiagnoseTaskCallback tooldiagnosetaskcallback, DiagnoseServerItem diagnoserserveritem) {
        outer = tooldiagnosetaskcallback;
        result = diagnoserserveritem;
    }

    @Override
    public void run() {
        if(outer.ToolDiagnosePresenter.isViewAttached()) {
            if(result != null) {
                String s = result.getServer();
                // Same rule as the base check: only a trimmed "ok" marks the CDN reachable. A
                // failure on this path leaves baseReachable untouched.
                if(!TextUtils.isEmpty(s) && TextUtils.equals(s.trim(), "ok"))
                    outer.ToolDiagnosePresenter.getView().showCdnResult(result.getTime(), outer.ToolDiagnosePresenter.cdnBaseCheck.getTarget(), true);
                else
                outer.ToolDiagnosePresenter.getView().showCdnResult(result.getTime(), outer.ToolDiagnosePresenter.cdnBaseCheck.getTarget(), false);
            } else {
                // A null result has no time to report, so 0 is shown with a failed status.
                outer.ToolDiagnosePresenter.getView().showCdnResult(0L, outer.ToolDiagnosePresenter.cdnBaseCheck.getTarget(), false);
            }
        }
    }

    final DiagnoseServerItem result;
    final ToolDiagnoseTaskCallback outer;
}
