/*
 * Ends the search layout's loading state by stopping the animation, hiding the load-more row and
 * showing the reconnect view, which also stops scroll-driven reloads.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.torbedor.read.school.R;

class SearchLoadingHider implements Runnable {

	final BookListSearchBookFrameLayout layout;

	SearchLoadingHider(BookListSearchBookFrameLayout layout) {

		this.layout = layout;
	}

	@Override
	public void run() {

		layout.loadingAnimation.stop();
		layout.loadMoreView.findViewById(R.id.loadMore).setVisibility(View.GONE);
		layout.reconnectView.setVisibility(View.VISIBLE);
	}
}
