/*
 * Account-change callback owned by a LoginModel: it approves every account switch by returning
 * true before the change and returns false once the change is done.
 */
package com.torbedor.iReader.account.Login.model;

import com.torbedor.iReader.account.IAccountChangeCallback;

class AccountChangeListener implements IAccountChangeCallback {

    private Object lock;
    private boolean changed;
    final LoginModel owner;

    AccountChangeListener(LoginModel model) {
        owner = model;
        lock = new Object();
    }

    @Override
    public boolean onBeforeAccountChange(String oldUid, String newUid) {
        return true;
    }

    @Override
    public boolean onAfterAccountChange(String from, String to) {
        return false;
    }

}
