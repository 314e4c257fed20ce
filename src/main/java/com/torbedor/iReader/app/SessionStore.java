package com.torbedor.iReader.app;

import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.SDCARD;

/**
 * Numbered values kept on the storage card, so they outlast a reinstall: slot 1 the account
 * session, slot 2 the version the app last ran as.
 */
public class SessionStore {

    static String path(int slot) {
        return SDCARD.getStorageDir() + PATH.FOLDER_NAME + "/.session/" + slot;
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
