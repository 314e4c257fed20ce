package com.torbedor.iReader.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Keeps the process in the foreground class while long work (downloads, uploads) runs; stopped at exit. */
public class BackgroundService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
