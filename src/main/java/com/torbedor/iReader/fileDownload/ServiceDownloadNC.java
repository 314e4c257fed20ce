package com.torbedor.iReader.fileDownload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Keeps file downloads (fonts, skins, plugins) running while the app is in the back; stopped at exit. */
public class ServiceDownloadNC extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
