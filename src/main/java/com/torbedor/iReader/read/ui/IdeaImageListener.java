/*
 * Fills an idea row's avatar once its image loads; load errors are ignored and leave the current
 * image in place.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.read.ui.BookBrowserFragment.IdeaItemHolder;
import com.torbedor.iReader.read.ui.BookBrowserFragment.IdeaListAdapter;
import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.tools.BitmapUtil;

/**
 * Image loading listener that sets the loaded bitmap on an idea item if it still matches the item.
 */
class IdeaImageListener implements ImageListener {

    final BookBrowserFragment.IdeaListAdapter owner;
    final BookBrowserFragment.IdeaItemHolder holder;

    IdeaImageListener(BookBrowserFragment.IdeaListAdapter owner,
                      BookBrowserFragment.IdeaItemHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        // The bitmap is shown only if it has not been recycled and its cache key still equals the
        // holder's avatarPath, so a response for a path the holder no longer shows is dropped.
        if (!BitmapUtil.isRecycled(response.mBitmap)
                && response.mCacheKey.equals(holder.avatarPath)) {
            holder.avatarView.setImageBitmap(response.mBitmap);
        }
    }
}
