/*
 * Routes a footer-dialog button event to a book action and then leaves the reader. Event 1 returns
 * at once. On event 12 the fragment's book type decides the handler: a special book sends the
 * online value to the special-book handler, any other book sends the offline value to the regular
 * handler, and the reader then exits. Other codes do nothing.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

import bookaction.BookActionHandler;
import specialbook.SpecialBookActionHandler;

class ActionDialogListener implements IDefaultFooterListener {
    
    final BookBrowserFragment fragment;
    final String onlineValue;
    final String offlineValue;

    ActionDialogListener(BookBrowserFragment fragment, String onlineValue, String offlineValue) {
        this.fragment = fragment;
        this.onlineValue = onlineValue;
        this.offlineValue = offlineValue;
    }

    public void onEvent(int what, Object param) {

        if (what == 1)
            return;
        boolean bJump = what == 12;
        if (bJump) {
            if (fragment.isSpecialBookType()) {
                SpecialBookActionHandler.getInstance().handleAction(onlineValue);
            } else {
                BookActionHandler.getInstance().handleAction(offlineValue);
            }
            fragment.exitReader();
        }
    }
}
