package com.torbedor.net;

/** Tells whether a cached answer for the key may be used instead of asking the server. */
public interface HttpCacheChecker {

    boolean isCacheAvailable(String key);
}
