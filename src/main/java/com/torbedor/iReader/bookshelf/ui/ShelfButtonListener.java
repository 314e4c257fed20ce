/*
 * Routes button clicks by the identity of the clicked view. A folderLayout click leaves rename
 * mode if the name container is visible, and otherwise drops into the folder only while the layout
 * is shown. A folderOnlyLayout click hides that layout when it is shown, and other views are
 * ignored.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.View;

class ShelfButtonListener implements ShelfButtonCallback {
    final BookShelfFragment fragment;

    ShelfButtonListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (view == fragment.folderLayout) {
            if (fragment.folderNameContainer.getVisibility() == View.VISIBLE) {
                fragment.exitEditRename();
                return;
            }
            if (fragment.folderLayout == null || !fragment.folderLayout.isShown()) {
                return;
            }
            fragment.dropToFolder(null, null);
        } else if (view == fragment.folderOnlyLayout) {
            if (fragment.folderOnlyLayout != null && fragment.folderOnlyLayout.isShown()) {
                fragment.hideFolderOnly(false, null);
            }
        }
    }
}
