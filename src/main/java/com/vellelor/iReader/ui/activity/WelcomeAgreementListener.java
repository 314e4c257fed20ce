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
            activity.agreementFlags |= 4;
        } else {
            NetWarnDialogs.netWarnSkipped = true;
            activity.agreementFlags |= 4;
        }
        LocalSettings.requestPermissions(LocalSettings.getMissingPermissions(LocalSettings.PERMISSIONS), 0, activity.permissionCallback);
    }
}
