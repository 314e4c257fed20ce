package com.torbedor.iReader.local.filelocal;

import android.os.Environment;

import java.io.File;

/**
 * Storage roots and paths of the local folder browser.
 */
public class LocalPathUtil {

    public static String[] getRootDirs() {
        return new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()};
    }

    /** A folder that exists and can be listed. */
    public static boolean isValidPath(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        File file = new File(path);
        return file.isDirectory() && file.canRead();
    }

    public static boolean isValidDir(String path) {
        return isValidPath(path);
    }

    /**
     * path below root, starting with "/": "/Books/novels" for root /sdcard and path
     * /sdcard/Books/novels. Throws when path is not below root.
     */
    public static String getRelativePath(String root, String path) {
        String r = new File(root).getAbsolutePath();
        String p = new File(path).getAbsolutePath();
        if (p.equals(r)) {
            return File.separator;
        }
        if (!p.startsWith(r + File.separator)) {
            throw new IllegalArgumentException(path + " is not below " + root);
        }
        return p.substring(r.length());
    }
}
