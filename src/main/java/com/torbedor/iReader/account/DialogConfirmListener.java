/*
 * Adapts a dialog footer event to a Runnable: it runs confirmAction only for event id 11.
 */
package com.torbedor.iReader.account;

import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

/**
 * @Description: 弹窗确认按钮的点击操作
 */
final class DialogConfirmListener implements IDefaultFooterListener {
    final Runnable confirmAction;

    DialogConfirmListener(Runnable confirmAction) {
        this.confirmAction = confirmAction;
    }

    @Override
    public void onEvent(int which, Object data) {
        // Other ids, and a null confirmAction, are ignored.
        if (confirmAction != null && which == 11) {
            confirmAction.run();
        }
    }
}
