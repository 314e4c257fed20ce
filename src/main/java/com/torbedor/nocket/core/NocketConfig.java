package com.torbedor.nocket.core;

import android.content.Context;

import com.torbedor.nocket.model.NocketConstants;

/**
 * Settings of the long connection: context, user, switch, app id and the push server
 * ("host:port": serverHost when set, else the registered NocketHost's server host).
 */
public class NocketConfig {

    private static final NocketConfig sInstance = new NocketConfig();

    public volatile String userName = "";
    public volatile boolean switchEnabled = NocketConstants.SWITCH_DEFAULT;
    public volatile String serverHost;
    private Context mContext;
    private String mAppId = "";

    public static NocketConfig getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mAppId = mContext.getPackageName();
    }

    public Context getContext() {
        return mContext;
    }

    public String getAppId() {
        return mAppId;
    }

    public boolean getDefaultSwitch() {
        return NocketConstants.SWITCH_DEFAULT;
    }

    public String getServerHost() {
        if (serverHost != null && !serverHost.isEmpty()) {
            return serverHost;
        }
        return NocketManager.getInstance().getHost() == null ? null : NocketManager.getInstance().getHost().getServerHost();
    }
}
