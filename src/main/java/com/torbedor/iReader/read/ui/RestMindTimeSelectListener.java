package com.torbedor.iReader.read.ui;

import android.view.ViewGroup;

import com.torbedor.iReader.ui.view.widget.MenuItemSelectView;
import com.torbedor.iReader.ui.window.WindowReadSetting;

/**
 * Each selection builds a new LockDialog. The dialog's answer decides whether the new
 * rest-reminder option stays selected.
 */
class RestMindTimeSelectListener implements MenuItemSelectView.OnItemClickListener {
    final BookBrowserFragment bookFragment;
    final WindowReadSetting settingWindow;

    RestMindTimeSelectListener(BookBrowserFragment bookFrag, WindowReadSetting winSetting) {
        this.bookFragment = bookFrag;
        this.settingWindow = winSetting;
    }

    @Override
    public void onItemClick(int previousIndex, int newIndex) {
        this.bookFragment.pageMenuHandler = new LockDialog(this.bookFragment.getActivity(), true);
        // The arguments go in the order (new index, previous index), matching the unlock
        // callback's parameters.
        this.bookFragment.pageMenuHandler.setCallback(new RestMindTimeUnlockCallback(this, newIndex, previousIndex));
        // The dialog is attached to the parent of anchorView.
        this.bookFragment.pageMenuHandler.show((ViewGroup) this.bookFragment.anchorView.getParent());
    }
}
