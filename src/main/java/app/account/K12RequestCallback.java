/*
 * Unwraps the JSON envelope of an account reply for a RequestCallback. A msgType of 0 fails with
 * -1 and an empty message. A msgType of 5 passes on "body" when code is 0, or otherwise the code
 * and "msg". Any other msgType produces no call, and a reply that fails to parse also fails with
 * -1.
 */
package app.account;

import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import org.json.JSONObject;

import request.RequestCallback;

final class K12RequestCallback implements HttpEventListener {

    final RequestCallback callback;

    K12RequestCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int msgType, Object body) {
        if (msgType == 0) {
            Util.onFetchFail(callback, -1, "");
        } else if (msgType == 5) {
            try {
                JSONObject object = new JSONObject(String.valueOf(body));
                int code = object.optInt("code");
                String msg = object.optString("msg", "");
                if (code == 0) {
                    String result;
                    try {
                        // When "body" is not a JSON object, optJSONObject returns null and
                        // toString throws, so the fallback sends it as text. For example, a body
                        // of 42 arrives as "42", and a missing body arrives as "".
                        result = object.optJSONObject("body")
                                .toString();
                    } catch (Throwable e) {
                        LOG.e(e);
                        result = object.optString("body", "");
                    }
                    Util.onFetchSuccess(callback, result);
                } else
                    Util.onFetchFail(callback, code, msg);
            } catch (Throwable e) {
                e.printStackTrace();
                Util.onFetchFail(callback, -1, "");
            }
        }
    }
}
