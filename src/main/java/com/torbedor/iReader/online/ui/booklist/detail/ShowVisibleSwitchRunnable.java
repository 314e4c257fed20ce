/*
 * Runs on the UI thread after visibility becomes public. It first shows the share menu's view,
 * when both the menu and its view exist, then swaps switchView to the visible icon.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.view.View;

import com.torbedor.read.school.R;

class ShowVisibleSwitchRunnable implements Runnable {
    final AllSeeCallback owner;

    ShowVisibleSwitchRunnable(AllSeeCallback outer) {
        owner = outer;
    }

    @Override
    public void run() {
        if (owner.owner.edit.shareMenu != null && owner.owner.edit.shareMenu.getMenuView() != null) {
            owner.owner.edit.shareMenu.getMenuView().setVisibility(View.VISIBLE);
        }
        owner.owner.edit.switchView.setImageResource(R.drawable.booklist_switch_icon_visible);
    }
}
