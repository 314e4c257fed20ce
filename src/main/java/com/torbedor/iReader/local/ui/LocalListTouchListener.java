package com.torbedor.iReader.local.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 将触摸事件转交给列表的手势检测处理
 */
class LocalListTouchListener implements View.OnTouchListener {

	final LocalListView listView;


	LocalListTouchListener(LocalListView listView) {
		this.listView = listView;

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The detector's result decides whether the touch is consumed. Events it does not handle
		// still reach the view.
		return listView.mGestureDetector.onTouchEvent(event);
	}
}
