/*
 * Runs after an account change: if the presenter still has its view and the user is no longer
 * logged in, the logout entry is hidden.
 */
package com.torbedor.iReader.setting.ui;

import com.torbedor.iReader.plugin.PluginRely;

class SettingRefreshTask implements Runnable {
    final AccountChangeListener listener;

    SettingRefreshTask(AccountChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.presenter.mView != null) {
            if (!PluginRely.isLoginSuccess()) {
                listener.presenter.mView.hideExitLogin();
            }
        }
    }
}
