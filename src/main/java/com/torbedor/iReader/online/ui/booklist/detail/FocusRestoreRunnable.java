/*
 * Ends a pending login wait by focusing the comment field that started it and raising the
 * keyboard.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

class FocusRestoreRunnable implements Runnable {

    final ViewReplenishContainer container;

    FocusRestoreRunnable(ViewReplenishContainer container) {
        this.container = container;
    }

    public void run() {
        container.awaitingLogin = false;
        if (container.refreshOnLogin && container.commentEt != null) {
            container.focusAndShowKeyboard(container.commentEt);
        } else if (!container.refreshOnLogin && container.commentEt2 != null) {
            // The second field is refocused only when needRefresh is set; otherwise only the
            // waiting flag is cleared.
            if (container.needRefresh) {
                container.focusAndShowKeyboard(container.commentEt2);
            }
        }
    }
}
