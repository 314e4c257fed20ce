/*
 * Receives one header cover image and hands it to the fragment for its slot.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.tools.BitmapUtil;

class CoverImageListener implements ImageListener {
    /**
     * Header cover slot whose current key the reply is checked against.
     */
    final int position;
    final BookListDetailFragment fragment;

    CoverImageListener(BookListDetailFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {
    }

    @Override
    public void onResponse(ImageContainer result, boolean b) {
        // A recycled bitmap, or a key that no longer matches the slot's cover key, is dropped, so
        // a stale reply cannot overwrite a newer cover.
        if (!BitmapUtil.isRecycled(result.mBitmap) && result.mCacheKey.equals(fragment.headDetailView.getCoverKey(position))) {
            fragment.setCoverBitmap(position, result.mBitmap, result.mCacheKey);
        }
    }

}
