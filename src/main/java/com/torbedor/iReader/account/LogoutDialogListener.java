/*
 * Footer listener attached to the logout notice dialog; onEvent does nothing for any event.
 */
package com.torbedor.iReader.account;

import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

/**
 * 登出弹窗按钮监听
 */
class LogoutDialogListener implements IDefaultFooterListener {

    final LogoutDialogRunnable owner;

    LogoutDialogListener(LogoutDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int what, Object obj) {
    }
}
