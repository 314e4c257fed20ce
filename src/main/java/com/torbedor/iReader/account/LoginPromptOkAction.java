/*
 * Confirm action of the login prompt dialog: it opens the login page.
 */
package com.torbedor.iReader.account;

/**
 * @Description: 登录提示确认后进入登录页
 */
class LoginPromptOkAction implements Runnable {
    final LoginPromptAction owner;

    LoginPromptOkAction(LoginPromptAction owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LoginLauncher.launchPersonLogin();
    }
}
