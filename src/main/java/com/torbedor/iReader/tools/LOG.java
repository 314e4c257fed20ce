package com.torbedor.iReader.tools;

import android.util.Log;

/** App log: writes to logcat while debuggable; errors always. */
public class LOG {

    private static final String TAG = "iReader";
    private static boolean sDebuggable = true;
    private static boolean sErrMonitor;

    public static void setDebuggable(boolean debuggable) {
        sDebuggable = debuggable;
    }

    public static boolean isDebuggable() {
        return sDebuggable;
    }

    /** errors are kept in the monitor log once this is on */
    public static void enableErrMonitor() {
        sErrMonitor = true;
    }

    public static void I(String tag, String msg) {
        if (sDebuggable) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void D(String tag, String msg) {
        if (sDebuggable) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void W(String tag, String msg) {
        if (sDebuggable) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void E(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void E(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(Throwable e) {
        Log.e(TAG, sErrMonitor ? "monitor" : "", e);
    }

    public static void e(String msg, Throwable e) {
        Log.e(TAG, String.valueOf(msg), e);
    }
}
