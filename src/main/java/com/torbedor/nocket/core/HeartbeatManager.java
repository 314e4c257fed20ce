package com.torbedor.nocket.core;

import android.os.Handler;
import android.os.Looper;

import com.torbedor.nocket.model.NocketConstants;

/**
 * Pings the server every HEARTBEAT_SECONDS; a connection silent for TIMEOUT_MS is reopened.
 */
public class HeartbeatManager {

    private static final HeartbeatManager sInstance = new HeartbeatManager();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile boolean mStopped;

    private final Runnable mBeat = new Runnable() {
        @Override
        public void run() {
            if (mStopped) {
                return;
            }
            Connection connection = getConnection();
            if (connection == null || connection.isClosed()
                    || System.currentTimeMillis() - connection.lastReceived > NocketConstants.TIMEOUT_MS) {
                ConnectionManager.getInstance().release();
                ConnectionManager.getInstance().connect();
                schedule();
                return;
            }
            connection.ping();
            schedule();
        }
    };

    public static HeartbeatManager getInstance() {
        return sInstance;
    }

    public void setStopped(boolean stopped) {
        mStopped = stopped;
        if (stopped) {
            mHandler.removeCallbacks(mBeat);
        }
    }

    public boolean isStopped() {
        return mStopped;
    }

    void schedule() {
        mHandler.removeCallbacks(mBeat);
        if (!mStopped) {
            mHandler.postDelayed(mBeat, NocketConstants.HEARTBEAT_SECONDS * 1000);
        }
    }

    public Connection getConnection() {
        return ConnectionManager.getInstance().getConnection();
    }
}
