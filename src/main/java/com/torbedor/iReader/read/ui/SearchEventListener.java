/*
 * Forwards searcher callbacks to the search window, which is looked up by id on each call. When
 * that window is absent or of another type, the callbacks are ignored.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.read.Search.Searcher;
import com.torbedor.iReader.ui.window.AbsWindow;
import com.torbedor.iReader.ui.window.WindowReadSearch;

class SearchEventListener implements Searcher.OnSearchListener {
	final BookBrowserFragment fragment;

	SearchEventListener(BookBrowserFragment ref) {
		fragment = ref;
	}

	private WindowReadSearch getSearchWindow() {
		AbsWindow w = fragment.mControl.getWindow(800000000);
		return w instanceof WindowReadSearch ? (WindowReadSearch) w : null;
	}

	@Override
	public void onSearchStart() {
		WindowReadSearch w = getSearchWindow();
		if (w != null) {
			w.onSearchStart();
		}
	}

	@Override
	public void onSearchComplete(boolean end, boolean ok) {
		WindowReadSearch w = getSearchWindow();
		if (w != null) {
			// With end set, the window gets the end result with its ok flag; otherwise it gets
			// onSearchOK.
			if (end)
				w.onSearchEnd(ok);
			else
				w.onSearchOK();
		}
	}

	@Override
	public void onSearchChange() {
		WindowReadSearch w = getSearchWindow();
		if (w != null)
			w.onSearchChange();
	}
}
