/*
 * Turns the outcome of a login request into UI work for the owning LoginModel: loading is shown
 * and hidden directly, then exactly one result runnable is posted to mainHandler so resultCallback
 * runs on the main thread.
 */
package com.torbedor.iReader.account.Login.model;

import android.text.TextUtils;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.LoginCallback;
import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

class AccountLoginListener implements LoginCallback {

    final LoginModel owner;

    AccountLoginListener(LoginModel model) {
        owner = model;
    }

    @Override
    public void onLoginStart() {
        String loading = APP.getString(R.string.loading);
        owner.viewCallback.showLoading(loading);
    }

    @Override
    public void onLoginResult(boolean success, String name, int type, String email, String ticket, boolean needVcode, boolean merged) {
        // 停止界面loading
        owner.viewCallback.hideLoading();
        // Branches are tried in order: success with a ticket in login-only or bind-phone mode
        // takes the ticket path, otherwise a ticket that needs a verify code takes the flagged
        // path unless skipPasswordCheck is set; a failure with type 0 posts nothing.
        if (success && !TextUtils.isEmpty(ticket) && (owner.isLoginOnly()
                || owner.isBindingPhone())) {
            owner.ticket = ticket;
            owner.mainHandler.post(new TicketLoginRunnable(this));
        } else if (success && !TextUtils.isEmpty(ticket) && needVcode && !owner.skipPasswordCheck) {
            owner.ticket = ticket;
            owner.mainHandler.post(new FlaggedLoginRunnable(this));
        } else if (success) {
            // 登录注册成功：没有手机号的账号先去绑定手机
            if (Account.getInstance().getUserInfo().needBindPhone()) {
                // email and name go to the runnable's loginName and message parameters, in that
                // order.
                owner.mainHandler.post(new LoginErrorRunnable(this, email, name));
            } else {
                owner.mainHandler.post(new RegisterFinishRunnable(this));
            }
        } else if (type != 0) {
            // Login or register failed
            owner.mainHandler.post(new LoginErrorCodeRunnable(this, type, email, name));
        }
    }

}
