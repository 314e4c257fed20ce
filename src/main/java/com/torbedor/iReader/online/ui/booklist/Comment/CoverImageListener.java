/*
 * Receives the cover image for BindInfoRunnable and shows it only if the bitmap is not recycled
 * and its cache key still equals the tag on coverView. A stale or recycled result is ignored, and
 * so are errors, so the cover keeps its current image.
 */
package com.torbedor.iReader.online.ui.booklist.Comment;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.read.school.R;

class CoverImageListener implements ImageListener {
    final BindInfoRunnable binder;

    CoverImageListener(BindInfoRunnable binder) {
        this.binder = binder;
    }
    @Override
    public void onResponse(ImageContainer container, boolean isImmediate) {
        if (!BitmapUtil.isRecycled(container.mBitmap)) {
            if (container.mCacheKey.equals(binder.activity.coverView.getTag(R.id.bitmap_str_key))) {
                binder.activity.coverView.setImageBitmap(container.mBitmap);
            }

        }
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {
    }
}
