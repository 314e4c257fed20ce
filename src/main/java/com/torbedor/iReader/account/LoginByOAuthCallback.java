/*
 * Handles the server reply to an OAuth login posted by AuthorManager and updates the shared
 * AccountSession. On code 0, a new AccountInfo is built from the body's kUsr, token, openId and
 * loginUsrMsg and replaces the session's one, and the phone, zyeId and platform auth are then
 * copied onto the session. A hall login answered with 33014 stores the returned hallUid and
 * reports failure. Every other code, any parse error and any request error reports failure through
 * the session's loginListener when one is set. Success is not reported to loginListener here.
 */
package com.torbedor.iReader.account;

import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.NetCallback;

import org.json.JSONObject;

class LoginByOAuthCallback implements NetCallback {
    final AuthorManager author;
    /**
     * The platform name the login was started with, needed to recognise the hall-specific reply
     * code.
     */
    final String authorType;

    LoginByOAuthCallback(AuthorManager author, String authorType) {
        this.author = author;
        this.authorType = authorType;
    }

    @Override
    public void onEvent(int code, Object data) {
        switch (code) {
            // 5: 返回字符串结果
            case 5: {
                LOG.E("AuthorCallbackBundler ",
                        "get AuthorCallbackBundler EVENT_ON_FINISH_STRING data:" + data.toString());
                try {
                    JSONObject json = new JSONObject((String) data);
                    int resultCode = json.optInt("code", -1);
                    String message = json.optString("msg");
                    // A missing code becomes -1 and takes the generic failure branch below.
                    if (resultCode == 0) {
                        // Required body fields are read with getString, so a missing one throws
                        // and is reported as failure -1. If the session is null, nothing is stored
                        // and nothing is reported.
                        JSONObject body = json.getJSONObject("body");
                        if (author.account != null) {
                            AccountInfo accountInfo = new AccountInfo();
                            accountInfo.userKey = body.getString("kUsr");
                            accountInfo.userKen = body.getString("token");
                            accountInfo.openId = body.getString("openId");
                            String loginUsrMsg = body.optString("loginUsrMsg");
                            // The phone and zyeId used just below come from this parse of
                            // loginUsrMsg, which optString returns as "" when absent.
                            AccountInfo.parseLoginUsrMsg(loginUsrMsg, accountInfo);
                            author.account.accountInfo = accountInfo;
                            author.account.setUserPhone(accountInfo.phone);
                            author.account.setZyeId(accountInfo.zyeId);
                            // uid and authToken are read only after accountInfo, phone and zyeId
                            // were set. A missing one therefore leaves those updates in place and
                            // still reports failure -1. The platform is recorded as "k12" with
                            // fixed zero values, whatever authorType was.
                            author.account.setPlatformAuth("k12", 0, body.getString("uid"), body.getString("authToken"), String.valueOf(0));
                        }

                    } else if ("hall".equals(authorType) && resultCode == 33014) {
                        // For hall, 33014 still counts as failure, but the hallUid from the body
                        // is kept on the session first. An absent hallUid stores "".
                        JSONObject body = json.getJSONObject("body");
                        String hallUid = body.optString("hallUid");
                        if (author.account != null)
                            author.account.hallUid = hallUid;
                        if (author.account != null)
                            if (author.account.loginListener != null)
                                author.account.loginListener.onLoginResult(false, resultCode, message);
                    } else {
                        if (author.account != null)
                            if (author.account.loginListener != null)
                                author.account.loginListener.onLoginResult(false, resultCode, message);
                    }
                } catch (Exception e) {
                    // A parse error reports -1 with a null message, the same as a request error.
                    if (author.account != null)
                        if (author.account.loginListener != null)
                            author.account.loginListener.onLoginResult(false, -1, null);
                    e.printStackTrace();
                }
                break;
            }
            // 0: 请求出错
            case 0: {
                if (author.account != null)
                    if (author.account.loginListener != null)
                        author.account.loginListener.onLoginResult(false, -1, null);
                LOG.E("AuthorCallbackBundler ",
                        "get AuthorCallbackBundler EVENT_ON_ERROR data:" + data.toString());
                break;
            }
        }
    }
}
