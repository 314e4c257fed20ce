/*
 * Forwards each horizontal scroll change to one optional listener, passing the view itself along
 * with the new and old offsets.
 */
package com.torbedor.iReader.View.box;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/** 
 * 在该类中添加了一个监听器,只有初始化这个监听器才能在水平滚动驱时监听到
 * 
 */
public class ObservableHorizontalScrollView extends HorizontalScrollView {
	private OnScrollChangedListener2 listener = null;

	public ObservableHorizontalScrollView(Context context) {
		super(context);
	}

	public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnScrollChangedListener(
			OnScrollChangedListener2 listener) {
		// Only one listener is kept: a new one replaces the old, and null stops forwarding.
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Super runs first so the scroll view's own handling finishes before the listener is told.
		super.onScrollChanged(l, t, oldl, oldt);
		if (null != listener) {
			this.listener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}

	public interface OnScrollChangedListener2 {
		public void onScrollChanged(ObservableHorizontalScrollView whichView,
				int l, int t, int oldl, int oldt);
	}
}
