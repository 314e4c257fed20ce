/*
 * Drives third-party login and account binding. authorize starts the platform flow with a
 * forwarder that routes the outcome back into handleAuthorCallback, where a success (state 1) goes
 * to loginByOAuth or bindByOAuth depending on the mode stored by setAuthorType. Each of those
 * posts a form from buildParams to a server endpoint. Bind requests report through the optional
 * AuthorListener, and login results reach the AccountSession given to the constructor through
 * LoginByOAuthCallback. The mode is read only when the result arrives, so setAuthorType must be
 * called before authorization finishes.
 */
package com.torbedor.iReader.account;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.thirdAuthor.AuthCallback;
import com.torbedor.iReader.thirdAuthor.AuthInfo;
import com.torbedor.iReader.thirdAuthor.ThirdAuthHelper;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpPostTask;

public class AuthorManager {
    /**
     * Defaults to login; any value other than TYPE_LOGIN or TYPE_BIND makes a successful
     * authorization only log and send no request.
     */
    private int authorType = TYPE_LOGIN;
    AuthorListener listener;
    public static final int TYPE_LOGIN = 0;
    public static final int TYPE_BIND = 1;
    AccountSession account;
    /**
     * One forwarder per manager, created with this manager so that platform results are routed
     * back to handleAuthorCallback.
     */
    private AuthCallback authCallback = new AuthorCallbackForwarder(this);

    public AuthorManager(AccountSession account) {
        this.account = account;
    }

    public void setAuthorType(int type) {
        authorType = type;
    }

    public void setListener(AuthorListener listener) {
        this.listener = listener;
    }

    public void authorize(Context context, String authorType) {
        ThirdAuthHelper.authorize(context, authorType, authCallback);
    }

    /**
     * Only state 1 is acted on, and other states are dropped without a callback. A successful
     * result must carry a non-null AuthInfo, because uid, accessToken and expiresIn are read from
     * it directly.
     */
    void handleAuthorCallback(String authorType, int state, AuthInfo info, String msg) {
        // 1: 授权成功
        if (state == 1) {
            String userName = info.uid;
            String accessToken = info.accessToken;
            String expires = String.valueOf(info.expiresIn);
            if (this.authorType == AuthorManager.TYPE_LOGIN) {
                loginByOAuth(authorType, userName, accessToken);
            } else if (this.authorType == AuthorManager.TYPE_BIND) {
                bindByOAuth(authorType, userName, accessToken);
            }
            LOG.I("Author",
                    "AuthorCallbackBundler authorType:" + authorType + " uid:" + userName + " expires:" + expires);
        }
    }

    /**
     * Uses the same parameters and onStart notice as bindByOAuth, but posts to the ticket bind
     * endpoint and reports through BindByTicketCallback.
     */
    public void bindByTicket(String authorType, String userName, String accessToken) {
        if (listener != null) {
            listener.onStart();
        }

        new HttpPostTask(new BindByTicketCallback(this)).post(
                URL.appendURLParamNoSign(URL.URL_ACCOUNT_BINDBYTICKET),
                buildParams(false, authorType, userName, accessToken));
    }

    public void bindByOAuth(String authorType, String userName, String accessToken) {

        if (listener != null) {
            listener.onStart();
        }
        new HttpPostTask(new BindByOAuthCallback(this)).post(
                URL.appendURLParamNoSign(URL.URL_ACCOUNT_BINDBYOAUTH),
                buildParams(false, authorType, userName, accessToken));
    }

    /**
     * Login passes true, so the current user's token is left out. Both bind methods pass false, so
     * the server also receives the logged-in user's token next to the platform uid and access
     * token.
     */
    private ArrayMap<String, String> buildParams(boolean includeNonBindByTokenParam, String authorType,
                                                 String userName, String accessToken) {
        ArrayMap<String, String> params = new ArrayMap<>();

        params.put("pkgName", APP.getPackageName());
        params.put("platform", authorType);
        params.put("uid", userName);
        params.put("authToken", accessToken);
        if (!includeNonBindByTokenParam)
            params.put("token", Account.getInstance().getUserKen());

        // Device, channel, version and IMEI fields are put after the common params. With
        // ArrayMap.put, a later entry under the same key replaces an earlier one.
        AccountInitializer.addCommonParams(params);
        params.put("device", DeviceInfor.mModelNumber);
        params.put("channelId", Device.channel);
        params.put("versionId", Device.APP_UPDATE_VERSION);
        params.put("imei", DeviceInfor.getIMEI());
        params.put("authMode", "token");
        return params;
    }

    /**
     * Unlike the bind methods, this does not call listener.onStart. Its outcome goes to the
     * AccountSession's login listener and not to the AuthorListener.
     */
    public void loginByOAuth(String authorType, String userName, String accessToken) {
        new HttpPostTask(new LoginByOAuthCallback(this, authorType)).post(
                URL.appendURLParamNoSign(URL.URL_ACCOUNT_LOGINBYOAUTH),
                buildParams(true, authorType, userName, accessToken));

    }

}
