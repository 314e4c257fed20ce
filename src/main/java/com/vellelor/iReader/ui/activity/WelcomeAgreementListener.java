package com.vellelor.iReader.ui.activity;

import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

import permission.LocalSettings;

class WelcomeAgreementListener implements IDefaultFooterListener	{
	final WelcomeActivity activity;

    WelcomeAgreementListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int what, Object msg) {
        if (what == 11) {
            NetWarnDialogs.setNetWarnAccepted();
            activity.doneFlags |= 4;
        } else {
            NetWarnDialogs.netWarnSkipped = true;
            activity.doneFlags |= 4;
        }
        LocalSettings.requestPermissions(LocalSettings.getUngranted(LocalSettings.PERMISSIONS), 0, activity.permissionCallback);
    }
}
