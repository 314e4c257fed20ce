/*
 * Passes a VIP purchase request's outcome to BookPresenter. A result is stored in its
 * vipBuyCallback field first, while a failure is passed on as null and leaves the stored field
 * unchanged.
 */
package com.torbedor.iReader.ui.presenter;

import vip.VipBuyCallback;
import vip.VipBuyRequest;

class ResultCallback implements VipBuyRequest.Listener {
    ResultCallback(BookPresenter bookpresenter) {
        outer = bookpresenter;
    }

    @Override
    public void onResult(VipBuyCallback vipbuycallback) {
        outer.vipBuyCallback = vipbuycallback;
        outer.onVipBuyResult(outer.vipBuyCallback);
    }

    @Override
    public void onFail() {
        outer.onVipBuyResult(((VipBuyCallback) (null)));
    }

    final BookPresenter outer;
}
