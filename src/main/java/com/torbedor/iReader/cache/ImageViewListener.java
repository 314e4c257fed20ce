package com.torbedor.iReader.cache;

import android.widget.ImageView;

import com.torbedor.iReader.cache.base.ErrorVolley;

/** Shows the loaded image in the view, or the error image when loading failed. */
class ImageViewListener implements ImageListener {

    final int errorImageId;
    final ImageView view;
    final int defaultImageId;

    ImageViewListener(int errorImageId, ImageView view, int defaultImageId) {
        this.errorImageId = errorImageId;
        this.view = view;
        this.defaultImageId = defaultImageId;
    }

    @Override
    public void onResponse(ImageContainer response, boolean isCache) {
        if (response.mBitmap != null) {
            view.setImageBitmap(response.mBitmap);
        } else if (defaultImageId != 0) {
            view.setImageResource(defaultImageId);
        }
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {
        if (errorImageId != 0) {
            view.setImageResource(errorImageId);
        }
    }
}
