/*
 * Runnable that focuses a ViewSoftKeyboard's edit view and then shows the keyboard; it does
 * nothing when editView is null.
 */
package com.torbedor.iReader.ui.view.widget;

class SoftKeyboardFocusTask implements Runnable {
    final ViewSoftKeyboard owner;

    SoftKeyboardFocusTask(ViewSoftKeyboard viewsoftkeyboard) {
        owner = viewsoftkeyboard;
    }

    @Override
    public void run() {
        if(owner.editView != null)
        {
            owner.editView.requestFocus();
            owner.showKeyboard();
        }
    }
}
