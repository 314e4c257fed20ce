/*
 * Routes the result of the account-auth request. Event 0 and an unparsable reply post
 * onNetworkError, and event 5 with a reply is parsed by its "code". 0 posts onSuccess, while
 * 50000, 50001 and 50007 hand off to LoginLauncher for a login prompt, bind-phone prompt or auth
 * dialog. 60002 posts onCode60002, and every other code posts a LoginErrorToast. The progress
 * dialog is hidden for events 0 and 5.
 */
package com.torbedor.iReader.account;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import org.json.JSONObject;

/**
 * @Description: 审核接口网络请求的结果监听
 */
final class LoginHttpListener implements HttpEventListener {

    /**
     * Posted both on event 0 and when the reply body cannot be parsed.
     */
    final Runnable onNetworkError;
    final Runnable onSuccess;
    final String loginTipMessage;
    final String bindPhoneMessage;
    /**
     * Posted only for code 60002. If null, that code produces no feedback at all.
     */
    final Runnable onCode60002;

    LoginHttpListener(final Runnable onCancelCallBack, final Runnable callback,
                      final String loginTipMessage, final String bindPhoneMessage,
                      final Runnable onCode60002) {
        this.onNetworkError = onCancelCallBack;
        this.onSuccess = callback;
        this.loginTipMessage = loginTipMessage;
        this.bindPhoneMessage = bindPhoneMessage;
        this.onCode60002 = onCode60002;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int what, Object param) {
        switch (what) {
            case 0:
                APP.hideProgressDialog();

                // 请求出错时不提示用户，直接执行回调
                if (onNetworkError != null) {
                    IreaderApplication.getInstance().post(onNetworkError);
                }
                break;
            // A null param returns after hiding the progress dialog, with no callback run.
            case 5:
                APP.hideProgressDialog();
                String jsonObject = null;

                if (param == null) {
                    break;
                }
                jsonObject = param.toString();
                try {
                    // Invalid JSON throws into the catch below, which runs the cancel callback.
                    JSONObject responseBody = new JSONObject(jsonObject);
                    // A reply without "code" gets -1 and ends in the toast branch.
                    int code = responseBody.optInt("code", -1);
                    if (code == 0) {
                        if (onSuccess != null) {
                            IreaderApplication.getInstance().post(onSuccess);
                        }

                    } else {
                        // Each LoginLauncher helper itself posts a Runnable, so the dialogs appear
                        // after this method returns.
                        if (code == 50000) {
                            // 未登录
                            LoginLauncher.showLoginTip(loginTipMessage);
                        } else if (code == 50001) {
                            // 未绑定手机号
                            LoginLauncher.showBindPhoneDialog(bindPhoneMessage);
                        } else if (code == 50007) {
                            // 授权认证 dialog 弹出
                            LoginLauncher.showAuthErrorDialog(responseBody);
                        } else if (code == 60002) {
                            if (onCode60002 != null) {
                                IreaderApplication.getInstance().post(onCode60002);
                            }
                        } else {
                            // 其余结果 toast 提示
                            IreaderApplication.getInstance().post(new LoginErrorToast(this, responseBody));
                        }
                    }

                } catch (Exception e) {
                    if (onNetworkError != null) {
                        IreaderApplication.getInstance().post(onNetworkError);
                    }
                }
                break;
            default:
                break;
        }

    }
}
