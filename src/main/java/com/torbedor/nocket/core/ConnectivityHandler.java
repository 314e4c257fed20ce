package com.torbedor.nocket.core;

import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * Reconnects when the network comes back and drops the connection when it goes.
 */
public class ConnectivityHandler {

    private static final ConnectivityHandler sInstance = new ConnectivityHandler();

    public static ConnectivityHandler getInstance() {
        return sInstance;
    }

    public void onConnectivityChanged(Intent intent) {
        if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
            ConnectionManager.getInstance().release();
        } else if (!HeartbeatManager.getInstance().isStopped()) {
            ConnectionManager.getInstance().connect();
        }
    }
}
