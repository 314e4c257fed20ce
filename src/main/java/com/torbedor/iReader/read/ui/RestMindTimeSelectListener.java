/*
 * When a rest reminder interval is picked in the settings window, opens a lock dialog over the
 * anchor view's parent and stores it in the fragment. RestMindTimeUnlockCallback applies the
 * change on unlock or undoes it on cancel.
 */
package com.torbedor.iReader.read.ui;

import android.view.ViewGroup;

import com.torbedor.iReader.ui.view.widget.MenuItemSelectView;
import com.torbedor.iReader.ui.window.WindowReadSetting;

class RestMindTimeSelectListener implements MenuItemSelectView.OnItemClickListener {
    final BookBrowserFragment bookFragment;
    final WindowReadSetting settingWindow;

    RestMindTimeSelectListener(BookBrowserFragment bookFrag, WindowReadSetting winSetting) {
        this.bookFragment = bookFrag;
        this.settingWindow = winSetting;
    }

    @Override
    public void onItemClick(int previousIndex, int newIndex) {
        this.bookFragment.lockDialog = new LockDialog(this.bookFragment.getActivity(), true);
        // The arguments go in the order (new index, previous index), matching the unlock
        // callback's parameters.
        this.bookFragment.lockDialog.setCallback(new RestMindTimeUnlockCallback(this, newIndex, previousIndex));
        // The fragment holds the dialog until the callback clears it.
        this.bookFragment.lockDialog.show((ViewGroup) this.bookFragment.anchorView.getParent());
    }
}
