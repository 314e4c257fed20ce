package com.torbedor.iReader.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Holds the subscription of pushed topics while the app runs; stopped at exit. */
public class SubscribeService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
