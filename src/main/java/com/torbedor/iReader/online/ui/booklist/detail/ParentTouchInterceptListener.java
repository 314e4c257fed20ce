/*
 * While a finger is down on the view, stops the parent from intercepting its touches; lifting the
 * finger hands control back to the parent.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.view.MotionEvent;
import android.view.View;

class ParentTouchInterceptListener implements View.OnTouchListener {

    final ActivityDetailEdit detailEdit;

    ParentTouchInterceptListener(ActivityDetailEdit activityDetailEdit)
	{
		this.detailEdit = activityDetailEdit;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				v.getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_UP:
				v.getParent().requestDisallowInterceptTouchEvent(false);
				break;
		}
		// 事件未消费，可以继续向下传递
		return false;
	}
}
