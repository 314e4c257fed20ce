/*
 * Account change callback for the settings presenter. Both hooks return false. After a change, it
 * posts a SettingRefreshTask through the application so the settings view can hide its logout
 * entry if the user is no longer logged in.
 */
package com.torbedor.iReader.setting.ui;

import com.torbedor.iReader.account.IAccountChangeCallback;
import com.torbedor.iReader.app.IreaderApplication;

class AccountChangeListener implements IAccountChangeCallback {
    final SettingPresenter presenter;

    AccountChangeListener(SettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onBeforeAccountChange(String oldUserName, String newUserName) {
        return false;
    }

    @Override
    public boolean onAfterAccountChange(String oldUserName, String newUserName) {
        IreaderApplication.getInstance().post(new SettingRefreshTask(this));
        return false;
    }
}
