/*
 * Shared click handler for several shelf toolbar views. It drops rapid repeat taps, then compares
 * the clicked view by reference against the fragment's fields and runs the matching action.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.tools.Util;

class ShelfToolbarClickListener implements View.OnClickListener {
    final BookShelfFragment fragment;

    ShelfToolbarClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (Util.inQuickClick()) {
            return;
        }
        // Views are matched by identity, so a view that equals none of these fields falls through
        // with no action.
        if (v == this.fragment.searchIcon) {
            this.fragment.onSearchClick();
        } else if (v == this.fragment.sortView) {
            this.fragment.showSortMenu();
        } else if (v == this.fragment.folderOnlyTopBar) {
            // Creating a new folder is refused while isBackBlocked or isSortPending is set, and
            // the refusal happens before the event is logged.
            if (this.fragment.isBackBlocked || this.fragment.isSortPending) {
                return;
            }
            BEvent.event("ps_newfile");
            this.fragment.showNewFolderDialog(this.fragment.getActivity());
        } else if (v == this.fragment.selectAllView) {
            this.fragment.toggleFolderSelectAll();
        } else if (v == this.fragment.folderNameView) {
            this.fragment.showFolderNameEdit();
        } else if (v == this.fragment.folderContainer) {
            // Tapping the folder container ends renaming only when the name editor is visible.
            if (this.fragment.folderNameContainer.getVisibility() == View.VISIBLE) {
                this.fragment.exitEditRename();
            }
        } else if (v == this.fragment.folderNameIcon) {
            // Clears the text of the folder name field.
            this.fragment.folderNameEdit.setText("");
        } else if (v == this.fragment.localIcon) {
            this.fragment.mPresenter.openLocalService();
        }
    }
}
