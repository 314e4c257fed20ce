/*
 * Receives cover image load results for the panel's cover view. A result is applied only while the
 * view is still tagged with that image's cache key, so a late result for an earlier book cannot
 * overwrite the current cover.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.graphics.Bitmap;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.read.school.R;

class AttachedBookCoverListener implements ImageListener {

    final ViewReplenishContainer container;

    AttachedBookCoverListener(ViewReplenishContainer container) {
        this.container = container;
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        // Empty bitmaps are ignored, leaving whatever cover is already shown.
        if (!BitmapUtil.isBitmapEmpty(response.mBitmap)) {
            // 指定的Id匹配
            String url = response.mCacheKey;
            if (url.equals(container.coverIv.getTag(R.id.bitmap_str_key))) {
                container.coverIv.setImageBitmap(response.mBitmap);
            }
        }
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {
        // On failure the default cover drawable is shown, under the same tag check; a null error
        // is ignored.
        if (error != null) {
            String url = error.mCacheKey;
            if (url.equals(container.coverIv.getTag(R.id.bitmap_str_key))) {
                Bitmap bitmap = VolleyLoader.getInstance().get(container.coverIv.getContext(), R.drawable.book_cover_default);
                container.coverIv.setImageBitmap(bitmap);
            }
        }
    }
}
