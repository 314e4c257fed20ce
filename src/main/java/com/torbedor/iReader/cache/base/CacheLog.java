package com.torbedor.iReader.cache.base;

import com.torbedor.iReader.tools.LOG;

/** Log of the request/cache layer (format strings as String.format). */
public final class CacheLog {
    private static final String TAG = "Volley";

    private CacheLog() {
    }

    public static void error(String format, Object... args) {
        LOG.E(TAG, String.format(format, args));
    }

    public static void debug(String format, Object... args) {
        LOG.D(TAG, String.format(format, args));
    }
}
