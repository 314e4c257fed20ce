/*
 * Sets a loaded share icon only if its bitmap is valid and its cache key still equals the icon's
 * bitmap_str_key tag. A recycled row that now shows another item keeps its own icon. Errors are
 * ignored.
 */
package com.torbedor.iReader.Platform.Share;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.read.school.R;

class IconLoadListener implements ImageListener {
    final ShareItemAdapter.ViewHolder holder;
    final ShareItemAdapter adapter;

    IconLoadListener(ShareItemAdapter shareItemAdapter,ShareItemAdapter.ViewHolder viewHolder) {
        this.adapter = shareItemAdapter;
        this.holder = viewHolder;
    }

    public void onErrorResponse(ErrorVolley error) {
    }

    public void onResponse(ImageContainer response, boolean isImmediate) {
        if (!BitmapUtil.isInvalid(response.mBitmap) && response.mCacheKey.equals(this.holder.icon.getTag(R.id.bitmap_str_key))) {
            this.holder.icon.setImageBitmap(response.mBitmap);
        }
    }
}
