/*
 * Runnable that asks the owner's InputMethodManager to show the soft input for its editView, with
 * no flags.
 */
package com.torbedor.iReader.ui.view.widget;

class SoftKeyboardShowTask implements Runnable {
    final ViewSoftKeyboard owner;

    SoftKeyboardShowTask(ViewSoftKeyboard viewsoftkeyboard) {
        owner = viewsoftkeyboard;
    }

    @Override
    public void run() {
        owner.inputMethodManager.showSoftInput(owner.editView, 0);
    }
}
