package util;

import android.util.Log;

/**
 * Log lines of the long-connection push.
 */
public class Logger {

    private static final String TAG = "nocket";

    public static void info(String text) {
        Log.i(TAG, String.valueOf(text));
    }

    public static void debug(String text) {
        Log.d(TAG, String.valueOf(text));
    }
}
