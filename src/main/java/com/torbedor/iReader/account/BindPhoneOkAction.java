/*
 * Confirm action of the bind-phone dialog: it opens the login page in bind-phone mode.
 */
package com.torbedor.iReader.account;

/**
 * @Description: 绑定手机号提示确认后进入绑定页
 */
class BindPhoneOkAction implements Runnable {
    final BindPhonePromptAction owner;

    BindPhoneOkAction(BindPhonePromptAction owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LoginLauncher.launchBindPhoneLogin();
    }
}
