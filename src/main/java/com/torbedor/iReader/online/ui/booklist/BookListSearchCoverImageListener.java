/*
 * Puts a downloaded cover into one row of the search results. Invalid bitmaps are ignored. The
 * result is applied only if the image's cache key still equals the holder's coverKey, so a reused
 * row never shows a cover requested for an earlier result.
 */
package com.torbedor.iReader.online.ui.booklist;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.tools.BitmapUtil;

class BookListSearchCoverImageListener implements ImageListener {
	final ActivityBookListChannelSearch.BookListSearchAdapter adapter;

	final ActivityBookListChannelSearch.BookListSearchResultViewHolder holder;

	BookListSearchCoverImageListener(ActivityBookListChannelSearch.BookListSearchAdapter searchAdapter, ActivityBookListChannelSearch.BookListSearchResultViewHolder viewHolder)
	{
		adapter = searchAdapter;
		holder = viewHolder;
	}

	@Override
	public void onResponse(ImageContainer container, boolean isImmediate)
	{
		if (BitmapUtil.isInvalid(container.mBitmap)) {
			return;
		}
		/* 只更新仍显示同一封面的条目 */
		if (!container.mCacheKey.equals(holder.coverKey)) {
			return;
		}
		// Setting the bitmap is followed by postInvalidate, which can be requested from any
		// thread.
		holder.coverView.setImageBitmap(container.mBitmap);
		holder.coverView.postInvalidate();
	}

	/**
	 * Load errors are dropped, and the row keeps its current image.
	 */
	@Override
	public void onErrorResponse(ErrorVolley error)
	{
	}
}
