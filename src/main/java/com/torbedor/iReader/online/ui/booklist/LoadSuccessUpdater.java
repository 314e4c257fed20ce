/*
 * Updates list type 1 or 2 after a page has loaded. It advances the paging offset by one page and
 * picks the empty, loading or "END" footer state from the offset and total. It then hands the
 * activity's items to that type's callback. Both branches follow the same steps in slightly
 * different order, and only type 1 may jump back to the top.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.annotation.SuppressLint;
import android.view.View;

import com.torbedor.read.school.R;

class LoadSuccessUpdater implements Runnable {

	final int type;
	final ActivityMyBookList activity;

	LoadSuccessUpdater(ActivityMyBookList activity, int type) {

		this.activity = activity;
		this.type = type;
	}

	@Override
	@SuppressLint("SetTextI18n")
    public void run() {

		if (type == 2) {
			activity.secondRefresh.setRefreshing(false);
			// The offset grows by the page size. With offset 1, page size 10 and total 25, it
			// becomes 11, and 11 <= 25 keeps loading on.
			activity.secondOffset += activity.secondPageSize;

			if (activity.secondTotal <= 0)
				activity.secondEmptyView.setVisibility(View.VISIBLE);
			else
				activity.secondEmptyView.setVisibility(View.GONE);

			if (activity.secondOffset <= activity.secondTotal) {
				activity.secondLoading = true;
				activity.secondLoadingText.setText(activity.getResources().getString(
						R.string.dealing_tip));
				activity.secondLoadingView.setVisibility(View.VISIBLE);
			} else {
				activity.secondLoading = false;
				activity.secondLoadingText.setText("END");
				activity.secondLoadingView.setVisibility(View.GONE);
				activity.secondFooter.setOnClickListener(null);

				// The footer is removed only when all results fit in one page, for example total 8
				// with page size 10; otherwise it stays and shows "END".
				if (activity.secondTotal <= activity.secondPageSize)
					activity.secondList.removeFooterView(activity.secondFooter);
			}

			activity.secondErrorView.setVisibility(View.INVISIBLE);
			activity.secondRefresh.setVisibility(View.VISIBLE);

			if (activity.secondCallback != null)
				activity.secondCallback.setItems(activity.secondItems);
		} else if (type == 1) {
			activity.firstRefresh.setRefreshing(false);
			activity.firstOffset += activity.firstPageSize;

			if (activity.firstTotal <= 0)
				activity.firstEmptyView.setVisibility(View.VISIBLE);
			else
				activity.firstEmptyView.setVisibility(View.GONE);

			activity.firstErrorView.setVisibility(View.INVISIBLE);
			activity.firstRefresh.setVisibility(View.VISIBLE);

			if (activity.firstOffset <= activity.firstTotal) {
				activity.firstLoading = true;
				activity.firstLoadingText.setText(activity.getResources().getString(
						R.string.dealing_tip));
				activity.firstLoadingView.setVisibility(View.VISIBLE);
			} else {
				activity.firstLoading = false;
				activity.firstLoadingText.setText("END");
				activity.firstLoadingView.setVisibility(View.GONE);
				activity.firstFooter.setOnClickListener(null);

				if (activity.firstTotal <= activity.firstPageSize)
					activity.firstList.removeFooterView(activity.firstFooter);
			}

			if (activity.firstCallback != null) {
				activity.firstCallback.setItems(activity.firstItems);

				// Offset minus page size equal to 1 means the first page was just loaded (the
				// offset was 1), so the list jumps back to its first row.
				if (activity.firstOffset - activity.firstPageSize == 1)
					activity.firstList.setSelection(0);
			}
		}
	}
}
