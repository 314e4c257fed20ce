package com.torbedor.iReader.bookshelf.ui;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Ends the folder rename from the keyboard action key.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final BookShelfFragment fragment;

    SearchEditorActionListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_ACTION_GO, IME_ACTION_DONE and IME_ACTION_UNSPECIFIED (some keyboards send this for
        // Enter).
        if (actionId == 2 || actionId == 6 || actionId == 0) {
            this.fragment.exitEditRename();
        }
        // Always consumed, so the default editor handling for any action is skipped.
        return true;
    }
}
