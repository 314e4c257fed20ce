package com.torbedor.iReader.core.softUpdate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;

/** Told by InstallHotfixService how a hotfix install went; the downloaded patch is then removed. */
public class HotfixInstallReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.torbedor.iReader.action.HOTFIX_INSTALLED";
    public static final String EXTRA_RESULT = "result";
    public static final String EXTRA_FILE_PATH = "filePath";

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean ok = intent.getBooleanExtra(EXTRA_RESULT, false);
        String path = intent.getStringExtra(EXTRA_FILE_PATH);
        LOG.I("hotfix", (ok ? "installed " : "not installed ") + path);
        FILE.delete(path);
    }
}
