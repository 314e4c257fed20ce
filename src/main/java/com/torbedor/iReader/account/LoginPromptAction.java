/*
 * Acts on a "not logged in" reply: with no tip text it opens the login page at once. Otherwise it
 * shows a login dialog whose confirm button runs LoginPromptOkAction.
 */
package com.torbedor.iReader.account;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.read.school.R;

/**
 * @Description: 登录提示操作
 */
final class LoginPromptAction implements Runnable {

    final String loginTip;

    LoginPromptAction(String loginTipMessage) {
        loginTip = loginTipMessage;
    }

    @Override
    public void run() {
        if (StringUtil.isEmpty(loginTip)) {
            // 没有提示文案时直接进入登录页
            LoginLauncher.launchPersonLogin();
        } else {
            // The confirm action reaches launchPersonLogin, the same as the empty-tip branch.
            LoginLauncher.showAlertDialog(APP.getString(R.string.login), loginTip, R.array.alert_btn_login, new LoginPromptOkAction(this));
        }
    }
}
