/*
 * Puts a downloaded cover bitmap into one row of the channel "more" list. A response is applied
 * only if its bitmap is valid and its cache key still equals the key the row's holder expects.
 * Rows are reused while scrolling, so a late image for an earlier book is dropped rather than
 * drawn over a newer cover.
 */
package com.torbedor.iReader.online.ui.booklist;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.tools.BitmapUtil;

class BookListCoverImageListener implements ImageListener {
	final ActivityBookListChannelMore.BookListMoreAdapter adapter;

	final ActivityBookListChannelMore.BookListMoreViewHolder holder;


	BookListCoverImageListener(ActivityBookListChannelMore.BookListMoreAdapter moreAdapter, ActivityBookListChannelMore.BookListMoreViewHolder viewHolder)
	{
		adapter = moreAdapter;
		holder = viewHolder;
	}

	@Override
	public void onResponse(ImageContainer container, boolean isImmediate)
	{
		// The isImmediate flag is not consulted, so a cached hit and a network result are treated
		// the same.
		if (BitmapUtil.isInvalid(container.mBitmap)) {
			return;
		}
		/* 只更新仍显示同一封面的条目 */
		if (!container.mCacheKey.equals(holder.coverKey)) {
			return;
		}
		holder.coverView.setImageBitmap(container.mBitmap);
		// postInvalidate may be called from any thread, so the redraw request does not depend on
		// which thread delivered the image.
		holder.coverView.postInvalidate();
	}

	/**
	 * Failures are ignored, and the row keeps whatever image it already shows.
	 */
	@Override
	public void onErrorResponse(ErrorVolley error)
	{
	}
}
