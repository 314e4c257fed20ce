/*
 * Seek-bar callback that marks the current position under chapterId, then jumps by page or by
 * percent depending on flag, and logs an event.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.ui.extension.view.listener.SeekChangeListener;

class ReadProgressChangeListener implements SeekChangeListener {
	final boolean flag;
	final String chapterId;
	final BookBrowserFragment fragment;

	ReadProgressChangeListener(BookBrowserFragment fragment,
			String chapterId, boolean flag) {
		this.fragment = fragment;
		this.chapterId = chapterId;
		this.flag = flag;
	}


    @Override
    public void onSeekChanged(View v, float progress) {
        fragment.book.markPosition(chapterId);
        if (flag) {
            fragment.book.seekToPage((int) progress);
        } else {
            // In percent mode progress is divided by 10000, so a bar value of 2500 passes 0.25 to
            // seekToPercent.
            fragment.book.seekToPercent(progress / 10000.0F);
        }
        BEvent.event("bkmu1002");
    }
	
}
