package com.torbedor.iReader.ui.fragment;

import com.android.internal.util.Predicate;
import com.torbedor.iReader.ui.presenter.WifiSendListPresenter;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

// 对话框按钮回调
class WifiSendDeleteListener implements IDefaultFooterListener {
    final WifiSendlistFragment fragment;

    WifiSendDeleteListener(WifiSendlistFragment fragment) {
        if (Boolean.FALSE) System.out.println(Predicate.class);
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int type, Object tag) {
        // Only footer event type 11 sends the close broadcast; every other type is ignored.
        if (type == 11) {
            ((WifiSendListPresenter) fragment.mPresenter).sendCloseBroadcast();
        }
    }
}
