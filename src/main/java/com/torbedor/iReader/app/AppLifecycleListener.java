package com.torbedor.iReader.app;

/** Told when the app comes to the front or goes to the back. */
public interface AppLifecycleListener {
    void onAppForeground();

    void onAppBackground();
}
