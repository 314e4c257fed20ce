/*
 * Updates the channel "more" screen after a page has been parsed. It advances loadedCount by one
 * page and decides whether further loading is allowed. It also sets the toolbar title if one is
 * known and hands the accumulated bookLists to the adapter.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import com.torbedor.read.school.R;

class BookListMorePageRunnable implements Runnable {
	final ActivityBookListChannelMore activity;

	BookListMorePageRunnable(ActivityBookListChannelMore moreActivity)
	{
		activity = moreActivity;
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void run()
	{
		activity.loadedCount = activity.loadedCount + activity.pageSize;
		// Example: pageSize 20, totalCount 50. Counts of 20 then 40 stay within 50, so loading
		// continues. At 60 the else branch marks the end.
		if (activity.loadedCount <= activity.totalCount) {
			activity.canLoadMore = true;
			activity.footerText.setText(activity.getResources().getString(R.string.dealing_tip));
			activity.footerProgress.setVisibility(View.VISIBLE);
		} else {
			activity.canLoadMore = false;
			activity.footerText.setText("END");
			activity.footerProgress.setVisibility(View.GONE);
			// When the whole list fits in one page (e.g. totalCount 15, pageSize 20), the footer
			// is removed instead of showing "END".
			if (activity.totalCount <= activity.pageSize) {
				activity.listView.removeFooterView(activity.footerView);
			}
		}
		if (!TextUtils.isEmpty(activity.title)) {
			activity.mToolbar.setTitle(activity.title);
		}
		if (activity.adapter != null) {
			activity.adapter.setData(activity.bookLists);
		}
	}
}
