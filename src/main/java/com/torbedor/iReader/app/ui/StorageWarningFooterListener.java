package com.torbedor.iReader.app.ui;

import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

/** Footer of the storage warnings (no card, card full): they only inform, so the screen stays. */
class StorageWarningFooterListener implements IDefaultFooterListener {

    final ActivityBase activity;

    StorageWarningFooterListener(ActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int eventId, Object data) {
        if (activity.isShowDialog()) { // the button already closed it: firing its cancel again comes back here
            activity.tryDismissDialog();
        }
    }
}
