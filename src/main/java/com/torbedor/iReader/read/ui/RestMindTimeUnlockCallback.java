/*
 * Completes a rest reminder change after the lock dialog. On unlock it stores the chosen interval
 * and restores the screen timeout; on cancel it puts the window's selection back. Both paths clear
 * the fragment's dialog reference.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.read.Config.ConfigMgr;

class RestMindTimeUnlockCallback implements LockDialog.UnlockCallback {
    final RestMindTimeSelectListener parentListener;
    final int minuteOption;
    final int selectedIndex;

    RestMindTimeUnlockCallback(RestMindTimeSelectListener parent, int timeOption, int previousIndex) {
        this.parentListener = parent;
        this.minuteOption = timeOption;
        this.selectedIndex = previousIndex;
    }

    @Override
    public void onSuccess() {
        // option index -> rest reminder interval in minutes
        int minutes;
        // For example, index 1 gives 30 minutes, and any index other than 0, 1 or 2 gives 0.
        if (this.minuteOption == 0) {
            minutes = 45;
        } else if (this.minuteOption == 1) {
            minutes = 30;
        } else if (this.minuteOption == 2) {
            minutes = 20;
        } else {
            minutes = 0;
        }
        ConfigMgr.getInstance().getReadConfig().changeRestMindTimeTo(minutes);
        this.parentListener.bookFragment.restoreScreenTimeout();
        this.parentListener.bookFragment.lockDialog = null;
    }

    @Override
    public void onCancel() {
        // selectedIndex holds the index that was selected before the click.
        this.parentListener.settingWindow.setSelectIndex(this.selectedIndex);
        this.parentListener.bookFragment.lockDialog = null;
    }
}
