package com.torbedor.iReader.app;

/** At logout the kept session copy goes, so the next start does not sign the user in again. */
public class LogoutCleaner {

    public static void clear() {
        SessionStore.clear(1);
    }
}
