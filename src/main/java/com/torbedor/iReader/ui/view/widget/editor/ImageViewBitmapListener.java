package com.torbedor.iReader.ui.view.widget.editor;

import android.widget.ImageView;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;

/**
 * Image listener that puts a loaded bitmap onto the image view. Errors are ignored.
 */
final class ImageViewBitmapListener implements ImageListener {

	final ImageView imageView;

	ImageViewBitmapListener(ImageView imageview) {
		imageView = imageview;
	}

	@Override
	public void onErrorResponse(ErrorVolley volleyerror) {
	}

	@Override
	public void onResponse(ImageContainer imagecontainer, boolean flag) {
		// Skips missing or recycled bitmaps, and any response whose cache key no longer matches
		// the view's tag, so a reused view never shows an older image.
		if(imagecontainer.mBitmap != null && !imagecontainer.mBitmap.isRecycled() && imageView.getTag() != null && imagecontainer.mCacheKey.equals(imageView.getTag())) {
			imageView.setImageBitmap(imagecontainer.mBitmap);
		}
	}
}
