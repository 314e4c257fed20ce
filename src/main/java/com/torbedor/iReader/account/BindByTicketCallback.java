/*
 * Turns the HTTP reply to a ticket bind request into one AuthorListener.onResult call on the
 * owning AuthorManager. Event 5 holds the response text, parsed as JSON where code 0 is success,
 * and event 0 is a request error whose data text is passed on as the message. Other event codes
 * are ignored, and a null listener suppresses every report.
 */
package com.torbedor.iReader.account;

import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.NetCallback;

import org.json.JSONObject;

class BindByTicketCallback implements NetCallback {
    final AuthorManager author;

    BindByTicketCallback(AuthorManager author) {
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
                    // An absent code becomes -1 and counts as failure. For example,
                    // {"code":0,"msg":"done"} gives onResult(true, "done").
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
