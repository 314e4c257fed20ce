package com.torbedor.iReader.account;

import com.torbedor.net.HttpPostTask;

/**
 * 账号请求助手的基类：当前请求、结果码与消息、签名
 */
public class AccountRequestHelper extends AccountInitializer {

    protected HttpPostTask netTask;
    protected int resultCode;
    protected String resultMsg;

    protected boolean isActive() {
        return netTask != null;
    }

    protected void cancelPending() {
        if (netTask != null) {
            netTask.cancel();
            netTask = null;
        }
    }

    protected boolean handleUnbindResponse(String response) {
        return false;
    }
}
