/*
 * Forwards every global layout pass of the observed view tree to
 * ViewSoftKeyboard.onGlobalLayoutChanged.
 */
package com.torbedor.iReader.ui.view.widget;

import android.view.ViewTreeObserver;

class SoftKeyboardLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
    final ViewSoftKeyboard owner;

    SoftKeyboardLayoutListener(ViewSoftKeyboard viewsoftkeyboard) {
        owner = viewsoftkeyboard;
    }

    @Override
    public void onGlobalLayout() {
        owner.onGlobalLayoutChanged();
    }
}
