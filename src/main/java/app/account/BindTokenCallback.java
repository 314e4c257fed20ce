/*
 * Turns the reply to the bind-token request into a call on its StudentBindModel. State 0 reports
 * failure with code -1. State 5 parses the JSON reply: code 0 saves the body and reports success,
 * and any other code passes on the server's code and message. Other states are ignored.
 */
package app.account;

import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.NetCallback;

import org.json.JSONObject;

class BindTokenCallback implements NetCallback {

    final StudentBindModel owner;

    BindTokenCallback(StudentBindModel owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int state, Object message) {
        if (state == 0) {
            owner.onBindFailed(-1, "", message.toString());
        } else if (state == 5) {
            try {
                JSONObject object = new JSONObject((String) message);
                int code = object.optInt("code");
                String msg = object.optString("msg", "");
                if (code == 0) {
                    JSONObject body = object.optJSONObject("body");
                    // A code of 0 with no "body" object leaves body null; toString then throws,
                    // and the catch reports failure -1 instead of success.
                    owner.saveToken(body.toString());
                    owner.onBindSucceeded();
                } else {
                    owner.onBindFailed(code, msg, message.toString());
                }
            } catch (Throwable e) {
                LOG.e(e);
                owner.onBindFailed(-1, "", message.toString());
            }
        }
    }
}
