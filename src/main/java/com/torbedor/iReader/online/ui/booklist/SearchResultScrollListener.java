/*
 * Loads the next search page when the last row of a non-empty list is visible, more pages exist,
 * no load is running and the reconnect view is hidden.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;
import android.widget.AbsListView;

class SearchResultScrollListener implements AbsListView.OnScrollListener {

	final BookListSearchBookFrameLayout layout;

	SearchResultScrollListener(BookListSearchBookFrameLayout layout) {

		this.layout = layout;
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {

		if (first + visible == total && total > 0 && layout.hasMore && !layout.loading
				&& layout.reconnectView.getVisibility() == View.GONE) {
			// The list is set to its last visible row before the reload starts.
			layout.resultList.setSelection(layout.resultList.getLastVisiblePosition());
			layout.reload();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}
