/*
 * Reports an image load for a single cache key to a plugin volley listener, with the arguments
 * captured at construction; responses or errors for other keys are ignored.
 */
package com.torbedor.iReader.plugin;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;

final class VolleyImageForwarder implements ImageListener {
    final String cacheKey;
    final PluginRely.IPluginVolleyLoaderListener listener;
    final Object[] args;

    VolleyImageForwarder(String cacheKey, PluginRely.IPluginVolleyLoaderListener listener, Object[] args) {
        this.cacheKey = cacheKey;
        this.listener = listener;
        this.args = args;
    }

    @Override // com.torbedor.iReader.cache.ImageListener
    public void onErrorResponse(ErrorVolley volleyError) {
        // A null error is ignored, so the plugin gets onFail only for an error on its own key.
        if (volleyError == null || !volleyError.mCacheKey.equals(cacheKey)) {
            return;
        }
        listener.onFail(args);
    }

    @Override // com.torbedor.iReader.cache.ImageListener
    public void onResponse(ImageContainer imageContainer, boolean isCache) {
        // A null bitmap yields no callback at all, neither success nor failure.
        if (imageContainer.mBitmap == null) {
            return;
        }
        if (!imageContainer.mBitmap.isRecycled() && imageContainer.mCacheKey.equals(cacheKey)) {
            listener.onSuccess(imageContainer.mBitmap, args);
        }
    }
}
