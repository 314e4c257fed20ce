/*
 * Receives image cache responses for a cover and sets the bitmap on the ImageView only when it
 * still applies. Errors are ignored, so the view keeps whatever it already showed.
 */
package com.torbedor.iReader.read.ui;

import android.widget.ImageView;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.read.school.R;

class CoverImageListener implements ImageListener {
    final BookBrowserFragment fragment;
    final ImageView imageView;

    CoverImageListener(BookBrowserFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        if (!BitmapUtil.isRecycled(response.mBitmap)) {
            // The view's tag under bitmap_str_key holds the cache key it currently expects; a
            // mismatch means the view now wants another image, so the late response is dropped.
            if (response.mCacheKey.equals(imageView.getTag(R.id.bitmap_str_key))) {
                imageView.setImageBitmap(response.mBitmap);
            }
        }
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {
    }
}
