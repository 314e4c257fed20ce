package com.torbedor.iReader.app;

/** How far the launch came: 1 once the bookshelf screen was created. */
public class AppLaunchState {

    private static int sState;

    public static void setState(int state) {
        sState = state;
    }

    public static int getState() {
        return sState;
    }
}
