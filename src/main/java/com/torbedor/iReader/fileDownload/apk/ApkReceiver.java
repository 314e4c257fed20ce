package com.torbedor.iReader.fileDownload.apk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;

/** When an app downloaded here gets installed, its apk file is deleted. */
public class ApkReceiver extends BroadcastReceiver {

    private static ApkReceiver sReceiver;

    public static synchronized void register(Context context) {
        if (sReceiver == null) {
            sReceiver = new ApkReceiver();
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addDataScheme("package");
            context.registerReceiver(sReceiver, filter);
        }
    }

    public static synchronized void unregister(Context context) {
        if (sReceiver != null) {
            context.unregisterReceiver(sReceiver);
            sReceiver = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() != null) {
            FILE.delete(PATH.getAppDownloadPathName() + intent.getData().getSchemeSpecificPart() + ".apk");
        }
    }
}
