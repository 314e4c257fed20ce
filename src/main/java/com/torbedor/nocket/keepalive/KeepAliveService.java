package com.torbedor.nocket.keepalive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Companion service NocketService stops on shutdown.
 */
public class KeepAliveService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
