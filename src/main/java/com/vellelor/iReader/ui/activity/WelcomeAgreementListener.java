/*
 * Footer listener for the agreement dialog. Any answer marks the agreement step done on the
 * activity and then requests the permissions not yet granted, using the activity's shared
 * permission callback.
 */
package com.vellelor.iReader.ui.activity;

import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

import permission.PermissionManager;

class WelcomeAgreementListener implements IDefaultFooterListener	{
	final WelcomeActivity activity;

    WelcomeAgreementListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int what, Object msg) {
        // Event 11 is treated as acceptance and stored. Any other event records only an in-process
        // skip, which the next launch forgets.
        if (what == 11) {
            NetWarnDialogs.setNetWarnAccepted();
            activity.doneFlags |= WelcomeActivity.FLAG_AGREEMENT;
        } else {
            NetWarnDialogs.netWarnSkipped = true;
            activity.doneFlags |= WelcomeActivity.FLAG_AGREEMENT;
        }
        PermissionManager.requestPermissions(PermissionManager.getUngranted(PermissionManager.PERMISSIONS), 0, activity.permissionCallback);
    }
}
