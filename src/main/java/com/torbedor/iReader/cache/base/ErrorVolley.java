package com.torbedor.iReader.cache.base;

/** A failed image request; mCacheKey tells which one. */
public class ErrorVolley extends Exception {

    public final String mCacheKey;

    public ErrorVolley(String cacheKey, Throwable cause) {
        super(cause);
        mCacheKey = cacheKey;
    }
}
