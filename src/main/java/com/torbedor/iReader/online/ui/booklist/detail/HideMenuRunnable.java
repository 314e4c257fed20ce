package com.torbedor.iReader.online.ui.booklist.detail;

import android.view.View;

import com.android.internal.util.Predicate;
import com.torbedor.read.school.R;

/**
 * Hides the title bar menu and shows the invisible switch icon.
 */
class HideMenuRunnable implements Runnable {

    final SelfSeeCallback owner;

	HideMenuRunnable(SelfSeeCallback selfSeeCallback)
	{
		this.owner = selfSeeCallback;
		if (Boolean.FALSE)
		{
			System.out.println(Predicate.class);
		}
	}

	@Override
	public void run()
	{
		// The menu is touched only if it exists, but switchIcon is updated unconditionally, so it
		// must not be null.
		if (owner.owner.detailEdit.titleBar != null
				&& owner.owner.detailEdit.titleBar.getMenuView() != null)
		{
			owner.owner.detailEdit.titleBar.getMenuView().setVisibility(
					View.GONE);
		}
		owner.owner.detailEdit.switchIcon.setImageResource(R.drawable.booklist_switch_icon_invisible);
	}
}
