/*
 * Handles the result of one icon request made by DiscoverItemLineView. A bitmap that
 * BitmapUtil.isInvalid does not reject becomes the row's left icon, but only if the row still
 * carries the same cache key. Failed requests are ignored.
 */
package com.torbedor.iReader.ui.view.discover;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.read.school.R;

class DiscoverImageListener implements ImageListener {
	
	final DiscoverItemLineView itemView;
	
	DiscoverImageListener(DiscoverItemLineView view){
		this.itemView = view;
	}
	
	@Override
	public void onResponse(ImageContainer imageContainer, boolean load) {
		Bitmap bitmap = imageContainer.mBitmap;
		if (!BitmapUtil.isInvalid(bitmap)) {
			String cacheKey = imageContainer.mCacheKey;
			// A recycled row may have asked for another URL since this request started, so a stale
			// key leaves the icon alone.
			if(cacheKey.equals(itemView.getTag(R.id.bitmap_str_key))){
				itemView.setLeftIcon(new BitmapDrawable(bitmap));
			}
		}
	}

	@Override
	public void onErrorResponse(ErrorVolley errorVolley) {
		
	}
	
}
