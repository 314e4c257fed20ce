/*
 * Pauses and resumes VolleyLoader bitmap loading from RecyclerView scroll state changes, then
 * forwards each event to an optional delegate listener. Dragging and settling pause loading only
 * when their flag is set, and returning to idle always resumes it.
 */
package com.torbedor.iReader.ui.view.widget;

import android.support.v7.widget.RecyclerView;

import com.torbedor.iReader.cache.VolleyLoader;

/**
 * 可以监听列表的滚动状态，停止图片加载
 * 
 */
public class ImageLoadScrollListener extends RecyclerView.OnScrollListener {
	private boolean pauseOnDrag;
	private boolean pauseOnSettle;
	private RecyclerView.OnScrollListener delegate;

	/**
	 * @param pauseOnDrag
	 *            true 在拖动的时候暂停线程加载图片
	 * @param pauseOnSettle
	 *            true 在快速滑动的时候暂停线程加载图片
	 */
	public ImageLoadScrollListener(boolean pauseOnDrag, boolean pauseOnSettle) {
		this(pauseOnDrag, pauseOnSettle, null);
	}

	public ImageLoadScrollListener(boolean pauseOnDrag, boolean pauseOnSettle,
			RecyclerView.OnScrollListener delegate) {
		this.pauseOnDrag = pauseOnDrag;
		this.pauseOnSettle = pauseOnSettle;
		this.delegate = delegate;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		// Idle resumes loading whatever the flags are, so a pause from either moving state ends
		// when scrolling stops.
		switch (newState) {
		case RecyclerView.SCROLL_STATE_IDLE:
			VolleyLoader.getInstance().resumeLoadBitmap();
			break;
		case RecyclerView.SCROLL_STATE_DRAGGING:
			if (pauseOnDrag) {
				VolleyLoader.getInstance().pauseLoadBitmap();
			}
			break;
		case RecyclerView.SCROLL_STATE_SETTLING:
			if (pauseOnSettle) {
				VolleyLoader.getInstance().pauseLoadBitmap();
			}
			break;
		default:
			break;
		}
		// The delegate is optional and runs after the loading state is updated; when it is null,
		// events stop here.
		if (delegate != null) {
			delegate.onScrollStateChanged(recyclerView, newState);
		}
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		if (delegate != null) {
			delegate.onScrolled(recyclerView, dx, dy);
		}
	}
}
