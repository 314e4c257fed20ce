/*
 * Turns a message page's unread, total and selected counts into the state of the top edit bar and
 * the bottom action bar. It also records a selection state in messageFragment.tabIndex, which
 * MessageBottomActionClick reads to decide what the select-all button does.
 */
package com.torbedor.iReader.ui.fragment;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

class MessageSelectionListener implements MessageBaseFragment.OnCountChangedListener {

    final MessageFragment messageFragment;

    MessageSelectionListener(MessageFragment messageFragment) {
        this.messageFragment = messageFragment;
    }

    @Override
    public void onCountChanged(int unreadCount, int totalCount, int selectedCount) {
        // Nothing is updated until the bottom bar exists, and the top bar's count is left
        // unchanged as well.
        if (messageFragment.bottomNavLayout == null) {
            return;
        }
        // An empty list shows 0 selected, sets state 0 and disables the right button, whatever
        // selectedCount holds.
        if (totalCount < 1) {
            messageFragment.tabIndex = 0;
            messageFragment.topEditLayout.setCount(unreadCount);
            messageFragment.bottomNavLayout.setCountText(String.valueOf(0));
            messageFragment.bottomNavLayout.setSelectAllText(
                    APP.getString(R.string.public_select_all));
            messageFragment.bottomNavLayout.getRightButton().setEnabled(false);
        } else {
            messageFragment.topEditLayout.setCount(unreadCount);
            // The shown count is capped at 999, so 1500 selected shows "999" while the state logic
            // still uses the real count.
            String count = String.valueOf(selectedCount > 999 ? 999 : selectedCount);
            messageFragment.bottomNavLayout.setCountText(count);
            // The states are 1 for none selected, 2 for all selected, and 3 for some selected, and
            // the right button is enabled only when at least one is selected.
            if (selectedCount == 0) {
                messageFragment.tabIndex = 1;
                messageFragment.bottomNavLayout.setSelectAllText(
                        APP.getString(R.string.public_select_all));
                messageFragment.bottomNavLayout.getRightButton().setEnabled(false);
            } else if (totalCount == selectedCount) {
                messageFragment.tabIndex = 2;
                // Only the all-selected state switches the label to cancel select all, which
                // matches MessageBottomActionClick deselecting in state 2.
                messageFragment.bottomNavLayout.setSelectAllText(
                        APP.getString(R.string.public_cancel_select_all));
                messageFragment.bottomNavLayout.getRightButton().setEnabled(true);
            } else {
                messageFragment.tabIndex = 3;
                messageFragment.bottomNavLayout.setSelectAllText(
                        APP.getString(R.string.public_select_all));
                messageFragment.bottomNavLayout.getRightButton().setEnabled(true);
            }
        }
    }
}
