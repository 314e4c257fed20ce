/*
 * Receives the result of a cover download started by CloudBookAdapter. It applies the bitmap, or
 * falls back to the default cover, only if the response still matches the cover path the drawable
 * currently expects.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.iReader.ui.view.DrawableCover;
import com.torbedor.read.school.R;

class CoverLoadListener implements ImageListener {

    final CloudBookAdapter adapter;
    final DrawableCover cover;
    final ImageView imageView;

    CoverLoadListener(CloudBookAdapter adapter, DrawableCover cover, ImageView imageView) {
        this.adapter = adapter;
        this.cover = cover;
        this.imageView = imageView;
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {
        // The error is applied only when its cache key equals the drawable's current path. A null
        // error is ignored.
        if (error != null && error.mCacheKey.equals(cover.mCoverPath)) {
            Bitmap bitmap = VolleyLoader.getInstance().get(adapter.activity, R.drawable.book_cover_default);
            cover.resetDefaultBitmap(bitmap);
            cover.invalidateSelf();
        }
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        // A cover is applied only when the bitmap is valid and its cache key matches. This keeps a
        // late response for a recycled row from overwriting another book's cover.
        if (!BitmapUtil.isInvalid(response.mBitmap) && response.mCacheKey.equals(cover.mCoverPath)) {
            cover.setCoverAnim(response.mBitmap, imageView);
            cover.invalidateSelf();
        }
    }
}
