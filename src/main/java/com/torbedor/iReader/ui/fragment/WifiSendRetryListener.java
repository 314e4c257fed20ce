/*
 * Dialog footer callback that clears the presenter's upload list only for event type 11; it
 * ignores other types and the tag.
 */
package com.torbedor.iReader.ui.fragment;

import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

// 对话框按钮回调
class WifiSendRetryListener implements IDefaultFooterListener {
    final WifiSendlistFragment fragment;

    WifiSendRetryListener(WifiSendlistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int type, Object tag) {
        if (type == 11) {
            fragment.mPresenter.clearUploadList();
        }
    }
}
