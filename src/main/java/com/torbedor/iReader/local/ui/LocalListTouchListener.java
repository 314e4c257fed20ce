/*
 * Passes every touch on the attached view to the list's gesture detector.
 */
package com.torbedor.iReader.local.ui;

import android.view.MotionEvent;
import android.view.View;

import com.torbedor.iReader.local.filelocal.FileLocalListView;

/**
 * 将触摸事件转交给列表的手势检测处理
 */
public class LocalListTouchListener implements View.OnTouchListener {

	final FileLocalListView listView;


	public LocalListTouchListener(FileLocalListView listView) {
		this.listView = listView;

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The detector's result is returned, so the touch counts as consumed only when the
		// detector handled it.
		return listView.gestureDetector.onTouchEvent(event);
	}
}
