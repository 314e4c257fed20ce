package com.torbedor.nocket.core;

import android.text.TextUtils;

import util.Logger;

/**
 * Holds the one open connection.
 */
public class ConnectionManager {

    private static final ConnectionManager sInstance = new ConnectionManager();

    private Connection mConnection;

    public static ConnectionManager getInstance() {
        return sInstance;
    }

    public synchronized Connection getConnection() {
        return mConnection;
    }

    /**
     * Opens a connection unless one is open, the switch is off or no server is set.
     */
    public synchronized void connect() {
        String host = NocketConfig.getInstance().getServerHost();
        if ((mConnection != null && !mConnection.isClosed()) || !NocketConfig.getInstance().switchEnabled
                || TextUtils.isEmpty(host) || host.indexOf(':') < 0) {
            Logger.debug("connect skipped, host:" + host);
            return;
        }
        mConnection = new Connection(host);
        mConnection.start();
    }

    public synchronized void release() {
        if (mConnection != null) {
            mConnection.close();
            mConnection = null;
        }
    }
}
