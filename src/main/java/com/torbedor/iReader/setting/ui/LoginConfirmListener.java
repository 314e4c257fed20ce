package com.torbedor.iReader.setting.ui;

import com.torbedor.iReader.account.LaunchSource;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

/**
 * 登录提示弹窗：确认（11）时以来源打开登录
 */
class LoginConfirmListener implements IDefaultFooterListener {

    final AccountSafeFragment fragment;
    final LaunchSource launchFrom;

    LoginConfirmListener(AccountSafeFragment fragment, LaunchSource launchFrom) {
        this.fragment = fragment;
        this.launchFrom = launchFrom;
    }

    @Override
    public void onEvent(int which, Object data) {
        if (which == 11) {
            fragment.mPresenter.openLogin(launchFrom);
        }
    }
}
