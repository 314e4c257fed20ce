/*
 * Handles the footer event of the logout confirmation. Only event id 0XB hides the logout entry on
 * the settings view and logs out through APP; any other event does nothing.
 */
package com.torbedor.iReader.setting.ui;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class LogoutListener implements IDefaultFooterListener {
    final SettingPresenter presenter;

    LogoutListener(SettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEvent(int eventId, Object param) {
        boolean isOK = eventId == 0XB ? true : false;
        if (isOK) {
            presenter.mView.hideExitLogin();
            APP.logout();
        }
    }
}
