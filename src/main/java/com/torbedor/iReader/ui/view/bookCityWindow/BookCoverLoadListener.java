/*
 * Puts a downloaded cover bitmap into its image view, unless the bitmap has already been recycled.
 * Errors leave the image as it was.
 */
package com.torbedor.iReader.ui.view.bookCityWindow;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.iReader.ui.view.AnimImageView;

class BookCoverLoadListener implements ImageListener {
    final AnimImageView imageView;
    final AddBookWindow window;

    BookCoverLoadListener(AddBookWindow addBookWindow, AnimImageView imageView) {
        this.window = addBookWindow;
        this.imageView = imageView;
    }

    @Override
    public void onResponse(ImageContainer container, boolean isImmediate) {
        // Checked because the cache may hand back a bitmap that has already been recycled, and
        // drawing a recycled bitmap fails.
        if (!BitmapUtil.isRecycled(container.mBitmap)) {
            imageView.setImageBitmap(container.mBitmap, true);
        }
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {
    }
}
