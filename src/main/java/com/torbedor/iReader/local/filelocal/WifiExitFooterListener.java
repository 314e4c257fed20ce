/*
 * Footer listener that has the presenter send its close broadcast only for event code 11; every
 * other code and the object argument are ignored.
 */
package com.torbedor.iReader.local.filelocal;

import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class WifiExitFooterListener implements IDefaultFooterListener {
    final LocalBookFragment fragment;

    WifiExitFooterListener(LocalBookFragment localBookFragment) {
        fragment = localBookFragment;
    }

    public void onEvent(int n, Object obj) {
        if (n == 11) {
            fragment.mPresenter.sendCloseBroadcast();
        }
    }
}
