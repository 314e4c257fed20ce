/*
 * Puts a loaded bitmap on a DigestLayout's icon only when the bitmap is not recycled and its cache
 * key still equals the tag that bindDigest set. A late reply for an earlier digest is therefore
 * ignored, and load errors are ignored.
 */
package com.torbedor.iReader.sign;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.read.school.R;

class DigestIconListener implements ImageListener {
    final DigestLayout mLayout;
    DigestIconListener(DigestLayout layout) {
        this.mLayout = layout;
    }
    
    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        if (!BitmapUtil.isRecycle(response.mBitmap)) {
            if (response.mCacheKey.equals(mLayout.mIconView.getTag(R.id.bitmap_str_key))) {
                mLayout.mIconView.setImageBitmap(response.mBitmap);
            }
        }
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {

    }

}
