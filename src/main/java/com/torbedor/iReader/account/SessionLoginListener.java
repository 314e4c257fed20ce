package com.torbedor.iReader.account;

import com.torbedor.net.NetCallback;

/**
 * AccountSession 登录请求的网络回调：0 出错，5 返回字符串
 */
class SessionLoginListener implements NetCallback {

    final AccountSession owner;

    SessionLoginListener(AccountSession owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int state, Object data) {
        if (state == 5) {
            owner.onResponse(String.valueOf(data));
        } else if (state == 0) {
            owner.notifyResult(false, -1, null);
        }
    }
}
