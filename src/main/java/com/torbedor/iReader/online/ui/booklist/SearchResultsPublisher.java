/*
 * Applies a successful search page on the main handler. Stale pages are dropped by the same
 * keyword and next-page check as SearchPageUpdater. The result then either shows the empty state
 * or appends items and updates the count and paging.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;
import android.widget.TextView;

import booklistapi.PagedResult;

import com.torbedor.read.school.R;

class SearchResultsPublisher implements Runnable {

	final String keyword;
	final int page;
	final BookSearchResultListener parent;
	final PagedResult result;

	SearchResultsPublisher(BookSearchResultListener parent, String keyword, int page,
                           PagedResult result) {

		this.parent = parent;
		this.keyword = keyword;
		this.page = page;
		this.result = result;
	}

	@Override
	public void run() {

		if (!parent.layout.searchKey.equals(keyword)
				|| parent.layout.page + 1 != page)
			return;

		parent.layout.loading = false;
		parent.layout.loadingAnimation.stop();

		// A null or empty result on the first page shows a count of 0 and state 3; on a later page
		// it only posts a refresh.
		if (result == null || ((BookListModels.BookListItem[]) result.items).length == 0) {
			if (parent.layout.page == 0) {
				TextView hint = (TextView) parent.layout.resultTitle
						.findViewById(R.id.common_right_content_tv);
				hint.setText(String.format(
						parent.layout
								.getContext()
								.getString(
										R.string.book_list__general_title__book_count),
						0));
				parent.layout.showState(3);
			} else
				parent.layout.postRefresh();
		} else {
			TextView hint = (TextView) parent.layout.resultTitle
					.findViewById(R.id.common_right_content_tv);
			hint.setText(String.format(
					parent.layout.getContext().getString(
							R.string.book_list__general_title__book_count),
					result.totalCount));
			parent.layout.showState(2);
			// Paging follows the result: page 3 with pageCount 3 gives hasMore false, which hides
			// the load-more view below.
			parent.layout.page = result.page;
			parent.layout.hasMore = result.page < result.pageCount;

			for (BookListModels.BookListItem item : (BookListModels.BookListItem[]) result.items)
				parent.layout.results.add(item);

			if (!parent.layout.hasMore)
				parent.layout.loadMoreView.setVisibility(View.GONE);

			parent.layout.resultAdapter.notifyDataSetChanged();
		}
	}
}
