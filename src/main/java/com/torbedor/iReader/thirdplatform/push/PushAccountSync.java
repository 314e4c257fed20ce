package com.torbedor.iReader.thirdplatform.push;

import android.content.Intent;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.nocket.service.NocketService;

/**
 * Tells the push service the signed-in user after a login.
 */
public class PushAccountSync {

    private static final PushAccountSync sInstance = new PushAccountSync();

    public static PushAccountSync getInstance() {
        return sInstance;
    }

    public void sync() {
        Intent service = new Intent(APP.getAppContext(), NocketService.class);
        service.putExtra(NocketService.EXTRA_COMMAND, NocketService.COMMAND_CHANGE_USER);
        service.putExtra(NocketService.EXTRA_USERNAME, Account.getInstance().getUserName());
        APP.getAppContext().startService(service);
    }
}
