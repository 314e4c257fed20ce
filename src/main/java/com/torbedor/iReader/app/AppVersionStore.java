package com.torbedor.iReader.app;

/** The version the app last ran as, kept in a SessionStore slot. */
public class AppVersionStore {

    public static boolean hasVersion(int slot) {
        return SessionStore.exists(slot);
    }

    public static String getVersion(int slot) {
        return SessionStore.read(slot);
    }
}
