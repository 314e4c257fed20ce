package com.torbedor.iReader.cache.base;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import memorycache.BitmapMemoryCache;

/** Bitmaps held softly: the collector may take them when memory runs short. */
public class SoftBitmapCache implements BitmapMemoryCache {

    private final Map<String, SoftReference<Bitmap>> mMap = new HashMap<String, SoftReference<Bitmap>>();

    @Override
    public synchronized Bitmap getBitmap(String key) {
        SoftReference<Bitmap> r = mMap.get(key);
        return r == null ? null : r.get();
    }

    @Override
    public synchronized void putBitmap(String key, Bitmap bitmap) {
        mMap.put(key, new SoftReference<Bitmap>(bitmap));
    }

    @Override
    public synchronized void clear() {
        mMap.clear();
    }
}
