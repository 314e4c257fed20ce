/*
 * Ends folder renaming from the soft keyboard's Go, Done or unspecified action by calling
 * exitEditRename on the fragment.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class FolderNameEditorActionListener implements TextView.OnEditorActionListener {
    final BookShelfFragment fragment;

    FolderNameEditorActionListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Some keyboards send IME_ACTION_UNSPECIFIED for Enter.
        if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            this.fragment.exitEditRename();
        }
        // Returns true for every action, including ones it ignores, so no action falls through to
        // the default editor handling.
        return true;
    }
}
