/*
 * Applies a loaded bitmap to a DrawableCover through its animated setter, drawing via the given
 * view, but only while the image still matches the cover's current path.
 */
package com.torbedor.iReader.plugin;

import android.view.View;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.iReader.ui.view.DrawableCover;

final class CoverAnimImageListener implements ImageListener {
    final DrawableCover cover;
    final View view;

    CoverAnimImageListener(DrawableCover cover, View view) {
        this.cover = cover;
        this.view = view;
    }

    /**
     * Load errors are ignored, so the cover keeps whatever it showed before.
     */
    @Override // com.torbedor.iReader.cache.ImageListener
    public void onErrorResponse(ErrorVolley volleyError) {
    }

    @Override // com.torbedor.iReader.cache.ImageListener
    public void onResponse(ImageContainer imageContainer, boolean isCache) {
        // Reads cover.mCoverPath at response time, so a cover that has since moved to another path
        // drops the stale image.
        if (BitmapUtil.isRecycled(imageContainer.mBitmap) || !imageContainer.mCacheKey.equals(cover.mCoverPath)) {
            return;
        }
        cover.setCoverAnim(imageContainer.mBitmap, view);
    }
}
