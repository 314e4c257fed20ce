/*
 * Handles a dialog footer. Code 1 does nothing. Codes 12 and 13 save reading state and then fall
 * through to exit. Any other code exits without saving.
 */
package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class CartoonFooterListener implements IDefaultFooterListener {
    final ActivityCartoon activity;

    CartoonFooterListener(ActivityCartoon activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int eventCode, Object data) {
        switch (eventCode) {
            case 1:
                return;
            case 12:
            case 13:
                activity.cartoonReader.saveOnExit();
        }
        activity.exitReader();
    }
}
