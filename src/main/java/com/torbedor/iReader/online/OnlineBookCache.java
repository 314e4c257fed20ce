package com.torbedor.iReader.online;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The in-memory cache of online data (store pages' data by key), emptied when the app exits.
 */
public final class OnlineBookCache {
    private static final OnlineBookCache INSTANCE = new OnlineBookCache();
    private final Map<String, Object> cache = new LinkedHashMap<>();

    private OnlineBookCache() {
    }

    public static OnlineBookCache getInstance() {
        return INSTANCE;
    }

    public synchronized void clear() {
        cache.clear();
    }
}
