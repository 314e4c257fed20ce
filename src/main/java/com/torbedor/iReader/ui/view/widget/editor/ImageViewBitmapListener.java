/*
 * Puts a loaded bitmap into an ImageView. Errors are ignored, and so is any response whose bitmap
 * is missing or recycled.
 */
package com.torbedor.iReader.ui.view.widget.editor;

import android.widget.ImageView;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;

final class ImageViewBitmapListener implements ImageListener {

	final ImageView imageView;

	ImageViewBitmapListener(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public void onErrorResponse(ErrorVolley error) {
	}

	@Override
	public void onResponse(ImageContainer response, boolean isCache) {
		// The view's tag must equal the response's cache key, so a response for an image the view
		// no longer shows is dropped.
		if(response.mBitmap != null && !response.mBitmap.isRecycled() && imageView.getTag() != null && response.mCacheKey.equals(imageView.getTag())) {
			imageView.setImageBitmap(response.mBitmap);
		}
	}
}
