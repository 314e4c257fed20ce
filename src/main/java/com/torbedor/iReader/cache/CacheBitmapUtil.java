package com.torbedor.iReader.cache;

import android.graphics.Bitmap;

/** Checks and keys of the image cache. */
public class CacheBitmapUtil {

    public static boolean isRecycled(Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled();
    }

    public static boolean isInvalid(Bitmap bitmap) {
        return isRecycled(bitmap);
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** the key of one request: the cache key with the size asked for */
    public static String buildTaskCacheKey(String cacheKey, int maxWidth, int maxHeight) {
        return cacheKey + "#W" + maxWidth + "#H" + maxHeight;
    }
}
