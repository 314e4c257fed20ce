/*
 * Applies a cover image load result to a row's DrawableCover. A matching success sets the bitmap
 * with the row's cover style, and a matching error resets the default book cover; both redraw the
 * drawable.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.graphics.Bitmap;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.iReader.ui.view.DrawableCover;
import com.torbedor.read.school.R;

class MyBookListCoverListener implements ImageListener {

	final DrawableCover cover;
	final ActivityMyBookList.BookItemHolder viewHolder;
	final ActivityMyBookList.BookListAdapter holder;

	MyBookListCoverListener(ActivityMyBookList.BookListAdapter holder, ActivityMyBookList.BookItemHolder viewHolder,
			DrawableCover cover) {

		this.holder = holder;
		this.viewHolder = viewHolder;
		this.cover = cover;
	}

	@Override
	public void onErrorResponse(ErrorVolley error) {

		// A null error, or one whose cache key is not the row's current coverKey, is ignored, so a
		// late result for an earlier key cannot replace the cover.
		if (error == null || !error.mCacheKey.equals(viewHolder.coverKey))
			return;

		Bitmap bitmap = VolleyLoader.getInstance().get(holder.activity,
				R.drawable.book_cover_default);
		cover.resetDefaultBitmap(bitmap);
		cover.invalidateSelf();
	}

	@Override
	public void onResponse(ImageContainer response, boolean isCache) {

		// Invalid bitmaps and results for another cover key leave the current cover unchanged.
		if (BitmapUtil.isInvalid(response.mBitmap)
				|| !response.mCacheKey.equals(viewHolder.coverKey))
			return;

		cover.setCoverAnim(response.mBitmap, viewHolder.coverStyle);
		cover.invalidateSelf();
	}
}
