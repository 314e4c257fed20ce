package com.torbedor.iReader.online;

/**
 * Runs while the app's data is up: APP starts it after init and stops it on exit.
 */
public final class OnlineDataManager {
    private static final OnlineDataManager INSTANCE = new OnlineDataManager();
    private boolean running;

    private OnlineDataManager() {
    }

    public static OnlineDataManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        running = true;
    }

    public synchronized void stop() {
        running = false;
    }
}
