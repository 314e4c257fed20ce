/*
 * Applies the non-public state: hides the share menu if one exists and sets the switch icon to
 * invisible. The activity is reached through owner.owner.edit.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.view.View;

import com.torbedor.read.school.R;

class HideMenuRunnable implements Runnable {

    final SelfSeeCallback owner;

	HideMenuRunnable(SelfSeeCallback selfSeeCallback)
	{
		this.owner = selfSeeCallback;
	}

	@Override
	public void run()
	{
		if (owner.owner.edit.shareMenu != null
				&& owner.owner.edit.shareMenu.getMenuView() != null)
		{
			owner.owner.edit.shareMenu.getMenuView().setVisibility(
					View.GONE);
		}
		owner.owner.edit.switchView.setImageResource(R.drawable.booklist_switch_icon_invisible);
	}
}
