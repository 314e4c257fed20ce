/*
 * Handles the avatar image request made when the detail view is bound, and passes a usable bitmap
 * on for display.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.read.school.R;

class AvatarImageListener implements ImageListener {
    final DetailBindRunnable outer;

    AvatarImageListener(DetailBindRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {

    }

    @Override
    public void onResponse(ImageContainer result, boolean b) {
        // Only a live bitmap whose cache key equals the tag on avatarView is shown, so replies
        // meant for an older URL are ignored.
        if (!BitmapUtil.isRecycled(result.mBitmap) && result.mCacheKey.equals(outer.fragment.avatarView.getTag(R.id.bitmap_str_key))) {
            outer.fragment.runOnUi(new AvatarSetRunnable(this, result));
        }

    }

}
