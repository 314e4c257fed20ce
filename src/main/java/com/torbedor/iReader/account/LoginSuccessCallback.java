package com.torbedor.iReader.account;

/**
 * 登录第二步的结果：成功时记下最近登录的账号，并把第一步的原始返回交给回调
 */
class LoginSuccessCallback implements AccountSession.LoginListener {

    final AccountLoginRequest request;
    final String response;
    final AccountSession session;

    LoginSuccessCallback(AccountLoginRequest request, String response, AccountSession session) {
        this.request = request;
        this.response = response;
        this.session = session;
    }

    @Override
    public void onLoginResult(boolean success, int code, String msg) {
        if (success) {
            Account.getInstance().recordLastLogin(request.userName, request.accountType);
        }
        if (request.callback != null) {
            request.callback.onComplete(success, response, code, msg, request.extraData, request.extraType, request.extraMsg);
        }
    }
}
