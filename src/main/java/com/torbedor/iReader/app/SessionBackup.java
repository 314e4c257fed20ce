package com.torbedor.iReader.app;

/** The account's copy of a session value (SessionStore slots). */
public class SessionBackup {

    public static boolean exists(int slot) {
        return SessionStore.exists(slot);
    }

    public static String read(int slot) {
        return SessionStore.read(slot);
    }

    public static void save(int slot, String value) {
        SessionStore.setValue(slot, value);
    }

    public static void clear(int slot) {
        SessionStore.clear(slot);
    }
}
