/*
 * Ends a pending login wait by dropping focus from the comment field that started it and showing
 * the no-network toast.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

class FocusClearRunnable implements Runnable {

    final ViewReplenishContainer container;

    FocusClearRunnable(ViewReplenishContainer container) {
        this.container = container;
    }

    public void run() {
        container.awaitingLogin = false;
        // refreshOnLogin selects the field: true means the first input and false the second. A
        // null field is skipped, but the toast still appears.
        if (container.refreshOnLogin && container.commentEt != null) {
            container.commentEt.clearFocus();
        } else if (!container.refreshOnLogin && container.commentEt2 != null) {
            container.commentEt2.clearFocus();
        }
        APP.showToast(R.string.open_book_drm_no_net);
    }
}
