/*
 * When focus is lost while the folder name editor is shown, hides the keyboard, saves the new name
 * and refreshes the shelf. Every focus change is also passed to folderLayout.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.View;

import com.torbedor.iReader.tools.UiUtil;

class ShelfFocusChangeListener implements View.OnFocusChangeListener {
    final BookShelfFragment fragment;

    ShelfFocusChangeListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Renaming runs only on focus loss while folderNameContainer exists and is shown; in every
        // other case only the focus flag is passed on.
        if (!hasFocus && this.fragment.folderNameContainer != null && this.fragment.folderNameContainer.isShown()) {
            UiUtil.hideVirtualKeyboard(this.fragment.getActivity(), this.fragment.folderNameEdit);
            this.fragment.renameFolder();
            this.fragment.refreshShelf();
        }
        // folderLayout may be null, so the flag is forwarded only when it exists.
        if (this.fragment.folderLayout != null) {
            this.fragment.folderLayout.setFocused(hasFocus);
        }
    }
}
