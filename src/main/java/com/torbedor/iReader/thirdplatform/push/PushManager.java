package com.torbedor.iReader.thirdplatform.push;

/**
 * State of the push registration (APP resets it to -1000 at start).
 */
public class PushManager {

    private static final PushManager sInstance = new PushManager();

    private volatile int mPushState;

    public static PushManager getInstance() {
        return sInstance;
    }

    public void setPushState(int state) {
        mPushState = state;
    }

    public int getPushState() {
        return mPushState;
    }
}
