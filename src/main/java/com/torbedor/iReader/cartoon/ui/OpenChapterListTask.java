/*
 * Runnable posted by CartoonWindowMenuListener that starts ActivityCartoonChapters for the current
 * cartoon. It passes the cartoon id, book name and the chapter being read as intent extras, then
 * logs a view event.
 */
package com.torbedor.iReader.cartoon.ui;

import android.content.Intent;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

class OpenChapterListTask implements Runnable {
	final CartoonWindowMenuListener windowMenuListener;

	OpenChapterListTask(CartoonWindowMenuListener windowMenuListener) {
		this.windowMenuListener = windowMenuListener;
	}

	@Override
	public void run() {
		Intent intent = new Intent(windowMenuListener.activity,
				ActivityCartoonChapters.class);
		// The extras are read when the task runs, after the posting delay, not when the task was
		// created.
		intent.putExtra("cartoonId", windowMenuListener.activity.cartoonReader
				.getCartoonId());
		intent.putExtra("bookName", windowMenuListener.activity.cartoonReader
				.getBookInfo().mName);
		intent.putExtra("readingChapterId", windowMenuListener.activity.cartoonReader.getReadingChapterId());
		windowMenuListener.activity.startActivity(intent);
		BEvent.event("catalog_view");
	}
}
