/*
 * Holds one image request's state: the bitmap once known, the request URL, the cache key (also
 * reported as the disk file path), a task key and the listener to notify. Cancelling goes through
 * the shared VolleyLoader singleton.
 */
package com.torbedor.iReader.cache;

import android.graphics.Bitmap;

public class ImageContainer {
    public final ImageListener mListener;
    public Bitmap mBitmap;
    public final String mCacheKey;
    private final String requestUrl;
    protected final String mTaskCacheKey;

    public ImageContainer(Bitmap bitmap, String requestUrl, String cacheKey, String taskCacheKey, ImageListener listener) {
        this.mBitmap = bitmap;
        this.requestUrl = requestUrl;
        this.mListener = listener;
        this.mCacheKey = cacheKey;
        this.mTaskCacheKey = taskCacheKey;
    }

    public void cancelRequest() {
        // A container made without a listener is not cancelled through the loader; the call does
        // nothing.
        if (mListener == null) {
            return;
        }
        VolleyLoader.getInstance().cancelImage(this);
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public String getDiskFilePath() {
        return mCacheKey;
    }
}
