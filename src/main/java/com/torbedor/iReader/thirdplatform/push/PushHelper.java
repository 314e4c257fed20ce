package com.torbedor.iReader.thirdplatform.push;

import android.app.Activity;

/**
 * Push registration of the shelf screen; it keeps the channel it registered with.
 */
public class PushHelper {

    private static final PushHelper sInstance = new PushHelper();

    private boolean mInited;
    private String mChannel;

    public static PushHelper getInstance() {
        return sInstance;
    }

    public void init(Activity activity) {
        mInited = true;
    }

    public void register(Activity activity, String channel) {
        if (mInited) {
            mChannel = channel;
        }
    }

    public String getChannel() {
        return mChannel;
    }
}
