package com.torbedor.iReader.account;

import com.torbedor.net.NetCallback;

/**
 * 登录请求的网络回调：0 出错，5 返回字符串
 */
class LoginResponseListener implements NetCallback {

    final AccountLoginRequest owner;

    LoginResponseListener(AccountLoginRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int state, Object data) {
        if (state == 5) {
            owner.parseResponse(String.valueOf(data));
        } else if (state == 0 && owner.callback != null) {
            owner.callback.onComplete(false, "", -1, null, null, 0, null);
        }
    }
}
