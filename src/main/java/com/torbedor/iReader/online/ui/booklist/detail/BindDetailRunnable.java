/*
 * Fills the book list detail screen from detailEdit.detail. With no detail it only shows the empty
 * view. Otherwise it sets the bottom bar by type, builds a new book adapter, and fills the time,
 * tag, counts, names and replenish icon. Last, it shows or hides the share menu and the switch
 * icon according to the permission. The detail and all the views it touches are read straight from
 * the activity, so they must exist before run is called.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.annotation.SuppressLint;
import android.view.View;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

class BindDetailRunnable implements Runnable {

    final ActivityDetailEdit detailEdit;

    BindDetailRunnable(ActivityDetailEdit activityDetailEdit) {
        detailEdit = activityDetailEdit;
    }

	@Override
	@SuppressLint("SetTextI18n")
	public void run()
	{
		// A null detail shows the empty view and returns, leaving every other view as it was.
		if (detailEdit.detail == null)
		{
			detailEdit.emptyView.setVisibility(View.VISIBLE);
			return;
		} else
		{
			detailEdit.emptyView.setVisibility(View.GONE);
		}
		// Type 2 shows the bottom bar and type 1 hides it; any other type leaves its visibility
		// unchanged.
		if (2 == detailEdit.detail.type)
		{
			detailEdit.bottomView.setVisibility(View.VISIBLE);
		} else if (1 == detailEdit.detail.type)
		{
			detailEdit.bottomView.setVisibility(View.GONE);
		}
		// Counted on every bind that has a detail, whether or not it has books.
		detailEdit.loadCount++;
		// A new adapter is built on every bind. Without books, the count becomes 0 and the old
		// adapter is removed.
		if (detailEdit.detail.books != null && detailEdit.detail.books.size() > 0)
		{
			detailEdit.setBookCount(detailEdit.detail.books.size());
			detailEdit.listView.setVisibility(View.VISIBLE);
			detailEdit.adapter = new BookListAdapter(null, detailEdit.detail.books,
					detailEdit,true, detailEdit.adapterListener);
			detailEdit.adapter.setType(detailEdit.detail.type);
			detailEdit.listView.setScrollListener(detailEdit.scrollListener);
			detailEdit.listView.setAdapter(detailEdit.adapter);
			detailEdit.adapter.notifyDataSetChanged();
		} else
		{
			detailEdit.setBookCount(0);
			detailEdit.listView.setAdapter(null);
		}
		// updateTime is concatenated into a string before it is formatted.
		String checkStr = CommentPermissionUtil
				.formatTime("" + detailEdit.detail.updateTime);
		detailEdit.timeView.setText(checkStr);
		detailEdit.tagView.setText(APP
				.getString(R.string.booklist_detail_tag)
				+ detailEdit.detail.tag);
		detailEdit.likeNumView
				.setText(("" + detailEdit.detail.likeNum));
		detailEdit.collectNumView
				.setText(("" + detailEdit.detail.collectNum));
		detailEdit.commentNumView
				.setText(("" + detailEdit.detail.commentNum));
		// detail.info is read here without a null check, so a bound detail must carry it.
		detailEdit.userNameView
				.setText(detailEdit.detail.info.nickName);
		String statusTmp = detailEdit.detail.info.name;
		detailEdit.setListName(statusTmp);
		// Only a case-insensitive "yes" selects the open icon; null or any other value selects the
		// closed one.
		if ("yes".equalsIgnoreCase(detailEdit.detail.info.replenishOpen))
		{
			detailEdit.setReplenishTextDrawable(R.drawable.booklist_replenish_open);
		} else
		{
			detailEdit.setReplenishTextDrawable(R.drawable.booklist_replenish_close);
		}
		// 权限相关, 显示或隐藏操作菜单
		if ("public"
				.equalsIgnoreCase(detailEdit.detail.info.permission))
		{
			// The share menu and its view may both be absent, so each is checked before use.
			if (detailEdit.shareMenu != null
					&& detailEdit.shareMenu.getMenuView() != null)
			{
				detailEdit.shareMenu.getMenuView().setVisibility(
						View.VISIBLE);
			}
			detailEdit.switchView.setImageResource(R.drawable.booklist_switch_icon_visible);
		} else
		{
			if (detailEdit.shareMenu != null
					&& detailEdit.shareMenu.getMenuView() != null)
			{
				detailEdit.shareMenu.getMenuView().setVisibility(
						View.GONE);
			}
			detailEdit.switchView.setImageResource(R.drawable.booklist_switch_icon_invisible);
		}
	}
}
