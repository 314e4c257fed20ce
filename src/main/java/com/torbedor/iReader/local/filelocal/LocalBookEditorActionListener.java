/*
 * Hides the search keyboard when the user submits the local-book search field.
 */
package com.torbedor.iReader.local.filelocal;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 本地书籍页面 - 搜索框键盘动作
 */
class LocalBookEditorActionListener implements TextView.OnEditorActionListener {

    final LocalBookFragment fragment;

    LocalBookEditorActionListener(LocalBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // IME_NULL is the action id for a hardware Enter key, so both the keyboard's search key
        // and Enter close the keyboard. Returning true consumes the action, and any other action
        // id falls through to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            fragment.hideSearchKeyboard();
            return true;
        }
        return false;
    }
}
