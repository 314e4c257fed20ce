package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.tools.BitmapUtil;

/**
 * A cover loaded from the net goes to the slot of the book view that asked for it.
 */
class CoverLoadCallback implements ImageListener {
    final BookImageView view;
    final int slot;

    CoverLoadCallback(BookImageView view, int slot) {
        this.view = view;
        this.slot = slot;
    }

    @Override
    public void onResponse(ImageContainer container, boolean isCache) {
        if (!BitmapUtil.isRecycled(container.mBitmap)) {
            view.setCoverBitmap(slot, container.mBitmap, !isCache);
        }
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {
    }
}
