package com.torbedor.nocket.core;

/**
 * APP's handle to close the connection on exit.
 */
public class NocketConnector {

    private static final NocketConnector sInstance = new NocketConnector();

    public static NocketConnector getInstance() {
        return sInstance;
    }

    public void disconnect() {
        ConnectionManager.getInstance().release();
    }
}
