/*
 * Runnable that calls hideKeyboard on its ViewSoftKeyboard, so the hide can be posted to run
 * later.
 */
package com.torbedor.iReader.ui.view.widget;

class SoftKeyboardHideTask implements Runnable {
    final ViewSoftKeyboard owner;

    SoftKeyboardHideTask(ViewSoftKeyboard viewsoftkeyboard) {
        owner = viewsoftkeyboard;
    }

    @Override
    public void run() {
        owner.hideKeyboard();
    }
}
