/*
 * Confirm action of the authorization dialog: it opens the authorization URL through
 * LoginLauncher.
 */
package com.torbedor.iReader.account;

/**
 * @Description: 授权认证确认后打开认证地址
 */
class OpenUrlAction implements Runnable {
  /**
   * May be "" when the error reply carried no url.
   */
  final String authUrl;
  final AuthErrorAction owner;

  OpenUrlAction(AuthErrorAction owner, String authUrl) {
    this.owner = owner;
    this.authUrl = authUrl;
  }

  @Override
  public void run() {
    LoginLauncher.openAuthUrl(authUrl);
  }
}
