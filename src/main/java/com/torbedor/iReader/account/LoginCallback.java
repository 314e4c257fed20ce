/*
 * Defines a callback that fans each request event out to both login hooks and bind hooks, so an
 * implementer overrides only the hooks it needs; every hook defaults to a no-op.
 */
package com.torbedor.iReader.account;

/**
 * 登录/绑定请求的回调。请求方调用 onStart、onComplete；
 * 登录页实现 onLoginStart/onLoginResult，绑定页实现 showLoading/onBindResult。
 */
public interface LoginCallback {

    default void onStart() {
        onLoginStart();
        showLoading();
    }

    /**
     * @param response 服务端原始返回（JSON），登录页与绑定页从其 body 读 token、phone 等
     * @param extraData 凭证（ticket），有值时登录页走凭证登录
     */
    default void onComplete(boolean success, String response, int code, String msg, String extraData, int extraType, String extraMsg) {
        // A nonzero extraType becomes needVcode, and merged is always passed as false.
        onLoginResult(success, response, code, msg, extraData, extraType != 0, false);
        // The raw response fills both message and body, while msg lands in uid.
        onBindResult(success, response, code, msg, response, false, false);
    }

    default void onLoginStart() {
    }

    default void showLoading() {
    }

    default void onLoginResult(boolean success, String name, int type, String email, String ticket, boolean needVcode, boolean merged) {
    }

    default void onBindResult(boolean bindsuccess, String message, int resultCode, String uid, String body, boolean canrebind, boolean needchecksysnc) {
    }
}
