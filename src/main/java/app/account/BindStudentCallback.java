/*
 * Turns the reply to the bind-by-name-and-number request into a call on its StudentBindModel.
 * State 0 reports failure with code -1. State 5 parses the JSON reply, reporting success on code 0
 * and otherwise passing on the server's code and message. Other states are ignored.
 */
package app.account;

import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.NetCallback;

import org.json.JSONObject;

class BindStudentCallback implements NetCallback {

    final StudentBindModel owner;

    BindStudentCallback(StudentBindModel owner) {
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
                    // The token is saved before success is reported, so the listener runs after
                    // the account has been updated.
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
