package com.torbedor.nocket.core;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.torbedor.nocket.receive.NocketReceiver;

/**
 * Called on each start of NocketService: registers its receiver once and opens the connection.
 */
public class ServiceController {

    private static final ServiceController sInstance = new ServiceController();

    private BroadcastReceiver mRegistered;

    public static ServiceController getInstance() {
        return sInstance;
    }

    public synchronized void register(BroadcastReceiver receiver) {
        if (mRegistered != receiver) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(NocketReceiver.ACTION_CHANGE_SWITCH);
            filter.addAction(NocketReceiver.ACTION_CHANGE_ACCOUNT);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            NocketConfig.getInstance().getContext().registerReceiver(receiver, filter);
            mRegistered = receiver;
        }
        if (NocketConfig.getInstance().switchEnabled && !HeartbeatManager.getInstance().isStopped()) {
            ConnectionManager.getInstance().connect();
        } else {
            ConnectionManager.getInstance().release();
        }
    }
}
