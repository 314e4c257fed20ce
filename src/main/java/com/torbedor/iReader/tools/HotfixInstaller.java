package com.torbedor.iReader.tools;

import android.content.Context;

import java.io.File;

/** Puts a downloaded hotfix patch into the app's private hotfix folder, where the next start finds it. */
public class HotfixInstaller {

    public static boolean install(Context context, String patchPath) {
        if (patchPath == null || !new File(patchPath).isFile()) {
            return false;
        }
        File dir = new File(context.getFilesDir(), "hotfix");
        String to = new File(dir, FILE.getName(patchPath)).getAbsolutePath();
        return FILE.createDir(dir.getAbsolutePath()) && FILE.copyFileUsingFileChannels(patchPath, to);
    }
}
