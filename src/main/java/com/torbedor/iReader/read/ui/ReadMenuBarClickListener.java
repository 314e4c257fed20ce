/*
 * Handles the chapter bar buttons, chosen by the view's String tag compared case-insensitively.
 * Reset returns to the position marked earlier. Pre and Next log an event, mark the current
 * position under chapterId, then move one chapter if one exists or show a toast at either end.
 * Each of the three branches ends by refreshing the bar through BookBrowserFragment.refreshMenuBar
 * so it matches the new position.
 */
package com.torbedor.iReader.read.ui;

import android.support.v4.util.ArrayMap;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.window.ReadMenu_Bar;
import com.torbedor.read.school.R;
import autobuy.AutoBuyStore;

class ReadMenuBarClickListener implements View.OnClickListener {
	final ReadMenu_Bar menuBar;

	final String chapterId;
	final BookBrowserFragment fragment;

	ReadMenuBarClickListener(BookBrowserFragment fragment,
			ReadMenu_Bar menuBar, String chapterId) {
		this.fragment = fragment;
		this.menuBar = menuBar;
		this.chapterId = chapterId;
	}


			@Override
			public void onClick(View v) {
				String tag = (String) v.getTag();
				// equalsIgnoreCase is called on the tag itself, so a view with no tag throws
				// NullPointerException.
				if (tag.equalsIgnoreCase("Reset")) {
					String chapName = fragment.book.getMarkedPosition();
					// With no marked position, Reset only refreshes the bar.
					if (chapName != null) {
						fragment.book.restorePosition(chapName);
					}
					BookBrowserFragment.refreshMenuBar(fragment, menuBar);
				} else if (tag.equalsIgnoreCase("Pre")) {// 上一章
					ArrayMap<String, String> params = new ArrayMap<String, String>();
					// tg is 0 for previous and 1 for next in the shared bkmu1001 event; cid
					// carries the book ID.
					params.put("tg", String.valueOf(0));
					params.put("cid", String.valueOf(fragment.book.getBookItem().mBookID));
					BEvent.event("bkmu1001", params);
					menuBar.setRemindVisible(0);
					// The position is marked before the move, even when the move is then refused
					// at the first chapter, so Reset can return to it.
					fragment.book.markPosition(chapterId);
					if (!fragment.book.hasPrevChapter()) {
						APP.showToast(R.string.read_pre_Chap_frist);
					} else {
						fragment.book.prevChapter();
					}
					BookBrowserFragment.refreshMenuBar(fragment, menuBar);
				} else if (tag.equalsIgnoreCase("Next")) {// 下一章
					ArrayMap<String, String> params = new ArrayMap<String, String>();
					params.put("tg", String.valueOf(1));
					params.put("cid", String.valueOf(fragment.book.getBookItem().mBookID));
					BEvent.event("bkmu1001", params);
					menuBar.setRemindVisible(0);
					// As with Pre, the mark is taken before the last-chapter check, so a refused
					// move still replaces the earlier mark.
					fragment.book.markPosition(chapterId);
					AutoBuyStore.getInstance().record("CLI_bkmu1001", "ReadMenu");
					if (!fragment.book.hasNextChapter()) {
						APP.showToast(R.string.read_next_Chap_last);
					} else {
						fragment.book.nextChapter();
					}
					BookBrowserFragment.refreshMenuBar(fragment, menuBar);
				}
			}

	
}
