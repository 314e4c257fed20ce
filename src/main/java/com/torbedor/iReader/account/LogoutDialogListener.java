package com.torbedor.iReader.account;

import com.android.internal.util.Predicate;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

/**
 * 登出弹窗按钮监听
 */
class LogoutDialogListener implements IDefaultFooterListener {

    final LogoutDialogRunnable owner;

    LogoutDialogListener(LogoutDialogRunnable owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onEvent(int what, Object obj) {
    }
}
