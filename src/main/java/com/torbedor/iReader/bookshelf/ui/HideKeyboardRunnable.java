/*
 * Hides the soft keyboard for the fragment's folder-name field, using the fragment's current
 * activity.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.tools.UiUtil;

class HideKeyboardRunnable implements Runnable {
    final HideKeyboardAnimationListener animationListener;

    HideKeyboardRunnable(HideKeyboardAnimationListener hideKeyboardAnimationListener) {
        this.animationListener = hideKeyboardAnimationListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        UiUtil.hideVirtualKeyboard(this.animationListener.fragment.getActivity(), this.animationListener.fragment.folderNameEdit);
    }
}
