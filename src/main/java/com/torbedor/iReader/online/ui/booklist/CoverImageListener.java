/*
 * Applies a loaded cover bitmap to a channel block's cover view when the image cache responds.
 * Bitmaps that BitmapUtil.isInvalid rejects are skipped. Responses whose cache key differs from
 * the holder's current coverUrl are also skipped.
 */
package com.torbedor.iReader.online.ui.booklist;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.tools.BitmapUtil;

class CoverImageListener implements ImageListener {

    final ActivityBookListChannel.ChannelAdapter section;
    final ActivityBookListChannel.BlockHolder block;

    CoverImageListener(ActivityBookListChannel.ChannelAdapter section, ActivityBookListChannel.BlockHolder block){
        this.section = section;
        this.block = block;
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {

        if(!BitmapUtil.isInvalid(response.mBitmap)){

            // only apply the bitmap if the holder still shows the same cover
            if(response.mCacheKey.equals(block.coverUrl)){
                block.coverView.setImageBitmap(response.mBitmap);
            }
        }
    }

    /**
     * Load errors are ignored, so the cover view keeps whatever image it already shows.
     */
    @Override
    public void onErrorResponse(ErrorVolley error) {

    }
}
