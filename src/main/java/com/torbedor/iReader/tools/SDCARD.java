package com.torbedor.iReader.tools;

import android.os.Environment;

import com.torbedor.iReader.app.APP;

import java.io.File;
import java.text.DecimalFormat;

/** External storage: the app's root on the card, its state and free space. */
public class SDCARD {

    /** below this many bytes the card counts as full */
    private static final long MIN_FREE_SPACE = 10L * 1024 * 1024;

    private static boolean sHasSdcard = true;

    /** the storage root, ending with '/' */
    public static String getStorageDir() {
        File dir = Environment.getExternalStorageDirectory();
        if (dir == null) {
            dir = APP.getAppContext().getFilesDir();
        }
        String path = dir.getAbsolutePath();
        return path.endsWith("/") ? path : path + "/";
    }

    public static String getCacheSDCardDir() {
        return getStorageDir();
    }

    public static boolean hasSdcard() {
        return hasSdcard(true);
    }

    /** with refresh false the last known state is given */
    public static boolean hasSdcard(boolean refresh) {
        if (refresh || !sHasSdcard) {
            sHasSdcard = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        }
        return sHasSdcard;
    }

    public static boolean hasFreeSpace() {
        return getFastStorageFreeSpaceSize() > MIN_FREE_SPACE;
    }

    public static long getFastStorageFreeSpaceSize() {
        try {
            return com.torbedor.iReader.voice.util.StorageUtil.getAvailableBytes(getStorageDir());
        } catch (Exception e) {
            return new File(getStorageDir()).getUsableSpace();
        }
    }

    public static String readableFileSize(long size) {
        if (size <= 0) {
            return "0";
        }
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int group = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, group)) + units[group];
    }
}
