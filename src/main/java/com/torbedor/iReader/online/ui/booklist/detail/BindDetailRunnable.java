package com.torbedor.iReader.online.ui.booklist.detail;

import android.annotation.SuppressLint;
import android.view.View;

import com.android.internal.util.Predicate;
import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

class BindDetailRunnable implements Runnable {

    final ActivityDetailEdit detailEdit;

    BindDetailRunnable(ActivityDetailEdit activityDetailEdit) {
        detailEdit = activityDetailEdit;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

	@Override
	@SuppressLint("SetTextI18n")
	public void run()
	{
		// Without a detail, only the empty view is shown and nothing else is bound.
		if (detailEdit.bookListDetail == null)
		{
			detailEdit.emptyView.setVisibility(View.VISIBLE);
			return;
		} else
		{
			detailEdit.emptyView.setVisibility(View.GONE);
		}
		// Type 2 shows the bottom view and type 1 hides it. Any other type leaves it unchanged.
		if (2 == detailEdit.bookListDetail.type)
		{
			detailEdit.bottomView.setVisibility(View.VISIBLE);
		} else if (1 == detailEdit.bookListDetail.type)
		{
			detailEdit.bottomView.setVisibility(View.GONE);
		}
		// Counts every bind, including binds without books.
		detailEdit.loadCount++;
		// A new adapter is built on every bind. Without books, the count becomes 0 and the list
		// visibility is left unchanged.
		if (detailEdit.bookListDetail.books != null && detailEdit.bookListDetail.books.size() > 0)
		{
			detailEdit.setBookCount(detailEdit.bookListDetail.books.size());
			detailEdit.listView.setVisibility(View.VISIBLE);
			detailEdit.adapter = new BookListAdapter(null, detailEdit.bookListDetail.books,
					detailEdit,true, detailEdit.adapterListener);
			detailEdit.adapter.setType(detailEdit.bookListDetail.type);
			detailEdit.listView.setScrollListener(detailEdit.scrollListener);
			detailEdit.listView.setAdapter(detailEdit.adapter);
			detailEdit.adapter.notifyDataSetChanged();
		} else
		{
			detailEdit.setBookCount(0);
		}
		// The update time is turned into a string by concatenation before formatting.
		String checkStr = CommentPermissionUtil
				.formatTime("" + detailEdit.bookListDetail.updateTime);
		detailEdit.timeTv.setText(checkStr);
		detailEdit.tagTv.setText(APP
				.getString(R.string.booklist_detail_tag)
				+ detailEdit.bookListDetail.tag);
		detailEdit.likeNumTv
				.setText(("" + detailEdit.bookListDetail.likeNum));
		detailEdit.collectNumTv
				.setText(("" + detailEdit.bookListDetail.collectNum));
		detailEdit.commentNumTv
				.setText(("" + detailEdit.bookListDetail.commentNum));
		detailEdit.nickNameTv
				.setText(detailEdit.bookListDetail.info.nickName);
		String statusTmp = detailEdit.bookListDetail.info.status;
		detailEdit.setListName(statusTmp);
		// The replenish icon is "open" only for "yes", compared case-insensitively.
		if ("yes".equalsIgnoreCase(detailEdit.bookListDetail.info.replenishOpen))
		{
			detailEdit.setReplenishTextDrawable(R.drawable.booklist_replenish_open);
		} else
		{
			detailEdit.setReplenishTextDrawable(R.drawable.booklist_replenish_close);
		}
		// 权限相关, 显示或隐藏操作菜单
		if ("public"
				.equalsIgnoreCase(detailEdit.bookListDetail.info.permission))
		{
			if (detailEdit.titleBar != null
					&& detailEdit.titleBar.getMenuView() != null)
			{
				detailEdit.titleBar.getMenuView().setVisibility(
						View.VISIBLE);
			}
			detailEdit.switchIcon.setImageResource(R.drawable.booklist_switch_icon_visible);
		} else
		{
			if (detailEdit.titleBar != null
					&& detailEdit.titleBar.getMenuView() != null)
			{
				detailEdit.titleBar.getMenuView().setVisibility(
						View.GONE);
			}
			detailEdit.switchIcon.setImageResource(R.drawable.booklist_switch_icon_invisible);
		}
	}
}
