package com.torbedor.nocket.keepalive;

/**
 * Keeps the push service alive; NocketService cancels it when push is shut down.
 */
public class KeepAliveManager {

    private static final KeepAliveManager sInstance = new KeepAliveManager();

    private volatile boolean mActive = true;

    public static KeepAliveManager getInstance() {
        return sInstance;
    }

    public boolean isActive() {
        return mActive;
    }

    public void cancel() {
        mActive = false;
    }
}
