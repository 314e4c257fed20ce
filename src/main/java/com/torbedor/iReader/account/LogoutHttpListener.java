/*
 * Interprets the HTTP reply to a logout request. A JSON body whose code is 200 triggers APP.logout
 * and then the callback's onSuccess. Request errors, any other code and text that cannot be parsed
 * all end in onFailure. The callback may be null, in which case logout is still applied on success
 * and failures go unreported.
 */
package com.torbedor.iReader.account;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import org.json.JSONException;
import org.json.JSONObject;

class LogoutHttpListener implements HttpEventListener {
    final Account account;
    final Account.AccountCallback callback;

    LogoutHttpListener(Account account, Account.AccountCallback callback) {
        this.account = account;
        this.callback = callback;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int eventId, Object obj) {
        // Event codes other than 0 and 5 are ignored, so the callback hears nothing for them.
        switch (eventId) {
            // 0: 请求出错
            case 0: {
                if (callback != null) {
                    //error
                    callback.onFailure();
                }
                break;
            }
            // 5: 返回字符串结果
            case 5: {
                // An empty body is reported to the caller through onFailure.
                String result = (String) obj;
                if (!StringUtil.isEmpty(result)) {
                    try {
                        JSONObject jObj = new JSONObject(result);
                        // optInt yields 0 when code is missing or not numeric, which counts as
                        // failure; only exactly 200 succeeds.
                        int code = jObj.optInt("code");
                        if (code == 200) {
                            // Local logout runs before onSuccess, so the callback already sees the
                            // logged-out state.
                            APP.logout();
                            if (callback != null) {
                                //response success
                                callback.onSuccess();
                            }
                        } else {
                            if (callback != null) {
                                //error
                                callback.onFailure();
                            }
                        }
                    } catch (JSONException e) {
                        // A non-JSON body ends here, and it is reported as a failure after the
                        // exception is logged.
                        if (callback != null) {
                            //error
                            callback.onFailure();
                        }
                        LOG.e(e);
                    }
                } else {
                    if (callback != null) {
                        //error
                        callback.onFailure();
                    }
                }
                break;
            }
        }
    }

}
