/*
 * Turns the HTTP reply to an OAuth bind request into one AuthorListener.onResult call on the
 * owning AuthorManager. Event 5 carries the response text, which is parsed as JSON where code 0
 * means success. Event 0 is a request error, and its data text becomes the message. Any other
 * event code is ignored, and nothing is reported if no listener is set.
 */
package com.torbedor.iReader.account;

import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.NetCallback;

import org.json.JSONObject;

class BindByOAuthCallback implements NetCallback {
    final AuthorManager author;

    BindByOAuthCallback(AuthorManager author) {
        this.author = author;
    }

    @Override
    public void onEvent(int code, Object data) {
        switch (code) {
            // 5: 返回字符串结果
            case 5: {
                LOG.E("AuthorCallbackBundler ",
                        "bindByOAuth AuthorCallbackBundler EVENT_ON_FINISH_STRING data:" + data.toString());
                try {
                    JSONObject json = new JSONObject((String) data);
                    // A missing code defaults to -1, so it reports failure. For example,
                    // {"code":0,"msg":"ok"} yields onResult(true, "ok"), and {"msg":"x"} yields
                    // onResult(false, "x").
                    int resultCode = json.optInt("code", -1);
                    String message = json.optString("msg", "");
                    if (author.listener != null)
                        author.listener.onResult(resultCode == 0, message);
                } catch (Exception e) {
                    if (author.listener != null)
                        author.listener.onResult(false, "");
                    LOG.e(e);
                }
                break;
            }
            // 0: 请求出错
            case 0: {
                LOG.E("AuthorCallbackBundler ",
                        "bindByOAuth AuthorCallbackBundler EVENT_ON_ERROR data:" + data.toString());
                if (author.listener != null)
                    author.listener.onResult(false, data.toString());
                break;
            }
        }
    }
}
