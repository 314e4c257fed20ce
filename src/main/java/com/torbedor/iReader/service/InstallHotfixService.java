/*
 * Installs the hotfix file named by the intent's path extra on the service's worker thread,
 * broadcasts the result and path, then ends its own process.
 */
package com.torbedor.iReader.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;

import com.torbedor.iReader.core.softUpdate.HotfixInstallReceiver;
import com.torbedor.iReader.tools.HotfixInstaller;

public class InstallHotfixService extends IntentService {
    public static final String filePathExtra = "file_path";

    public InstallHotfixService() {
        super("InstallHotfixService");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    protected void onHandleIntent(Intent workIntent) {
        // A missing extra yields null, which is passed unchanged to the installer and the
        // broadcast.
        String filePath = workIntent.getStringExtra(filePathExtra);
        boolean res = HotfixInstaller.install(this, filePath);
        Intent intent = new Intent(HotfixInstallReceiver.ACTION);
        intent.putExtra(HotfixInstallReceiver.EXTRA_RESULT, res);
        intent.putExtra(HotfixInstallReceiver.EXTRA_FILE_PATH, filePath);
        sendBroadcast(intent);
        stopSelf();
        // Kills the whole current process, not just this service, right after the broadcast is
        // sent.
        Process.killProcess(Process.myPid());
    }
}
