/*
 * Sets a loaded bitmap on a DrawableCover without animation, once the response is shown to belong
 * to the requested key.
 */
package com.torbedor.iReader.plugin;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.iReader.ui.view.DrawableCover;

final class CoverLoadImageListener implements ImageListener {
    /**
     * Key fixed when the request was made, and responses for any other key are dropped.
     */
    final String cacheKey;
    final DrawableCover cover;

    CoverLoadImageListener(String cacheKey, DrawableCover cover) {
        this.cacheKey = cacheKey;
        this.cover = cover;
    }

    @Override // com.torbedor.iReader.cache.ImageListener
    public void onErrorResponse(ErrorVolley volleyError) {
    }

    @Override // com.torbedor.iReader.cache.ImageListener
    public void onResponse(ImageContainer imageContainer, boolean isCache) {
        // Recycled bitmaps are skipped as well, since a recycled bitmap cannot be drawn.
        if (BitmapUtil.isRecycled(imageContainer.mBitmap) || !imageContainer.mCacheKey.equals(cacheKey)) {
            return;
        }
        cover.setCover(imageContainer.mBitmap);
    }
}
