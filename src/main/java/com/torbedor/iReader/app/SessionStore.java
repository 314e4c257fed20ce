package com.torbedor.iReader.app;

import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.SDCARD;

/**
 * Numbered values: slot 1 the account session, kept in the app's own files; slot 2 the version the
 * app last ran as, kept on the storage card, so it outlasts a reinstall.
 */
public class SessionStore {

    static String path(int slot) {
        return (slot == 1 ? APP.getAppContext().getFilesDir().getPath()
                : SDCARD.getStorageDir() + PATH.FOLDER_NAME) + "/.session/" + slot;
    }

    public static boolean exists(int slot) {
        return FILE.isExist(path(slot));
    }

    public static boolean hasValue(int slot) {
        return exists(slot);
    }

    public static String read(int slot) {
        return FILE.read(path(slot));
    }

    public static String getValue(int slot) {
        return read(slot);
    }

    public static void setValue(int slot, String value) {
        FILE.writePathContent(path(slot), value);
    }

    public static void record(int slot, String value) {
        setValue(slot, value);
    }

    public static void clear(int slot) {
        FILE.delete(path(slot));
    }
}
