/*
 * Handles the reply to a short-link request for WeiboShareHandler, choosing its action by callback
 * id. A usable short URL replaces the handler's link and recomposes the text. Error 10006 in a
 * failure body resets the stored weibo authorization. Only id 5 without a usable short URL and id
 * 0 end in a network-error status report.
 */
package com.torbedor.iReader.Platform.Share;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.thirdAuthor.ThirdAuthHelper;
import com.torbedor.net.NetCallback;
import com.torbedor.net.NetResponse;
import com.torbedor.read.school.R;

import org.json.JSONObject;

class WeiboShortUrlCallback implements NetCallback {
    final WeiboShareHandler owner;
    /**
     * Set once error 10006 is handled and never cleared. After that, later failures through this
     * instance show no network error.
     */
    boolean authErrorShown;

    WeiboShortUrlCallback(WeiboShareHandler owner) {
        this.owner = owner;
        authErrorShown = false;
    }

    @Override
    public void onCallback(int id, Object object) {

        switch (id) {
            case 5:
                String jsonString = (String) object;
                String shortUrl = owner.parseShortUrl(jsonString);
                // Any other parse result falls through to the network-error report.
                if (!StringUtil.isEmpty(shortUrl)) {
                    owner.shareUrl = shortUrl;
                    owner.composeAndShare();
                    return;
                }
                break;

            case 0:
                break;

            case 11:
                try {
                    // For id 11, only error_code 10006 acts, with a toast and an authorization
                    // reset. Every path in this case returns without the network-error report.
                    JSONObject obj = new JSONObject(((NetResponse) object).body);
                    switch (obj.optInt("error_code")) {
                        case 10006:
                            authErrorShown = true;
                            APP.showToast("授权信息丢失，请重新授权");
                            ThirdAuthHelper.resetAuth(owner.context, "weibo");
                            return;
                    }
                    return;
                } catch (Throwable e) {
                    e.printStackTrace();
                    return;
                }

            default:
                // Any other id is ignored.
                return;
        }

        if (!authErrorShown) {
            // The handler's context supplies the message text; APP is used when that context is
            // null.
            String msg = owner.context == null ? APP.getString(R.string.tip_net_error) : owner.context
                    .getString(R.string.tip_net_error);
            owner.notifyShareStatus(2, msg);
        }
    }

}
