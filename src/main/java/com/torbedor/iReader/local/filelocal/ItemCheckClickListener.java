/*
 * Click handler bound to one local file item. It flips the item's selected flag, moves the
 * adapter's selectedCount up or down by one to match, then has the adapter report the selection
 * change.
 */
package com.torbedor.iReader.local.filelocal;

import android.view.View;

import com.torbedor.iReader.local.filelocal.LocalFileItem;

class ItemCheckClickListener implements android.view.View.OnClickListener {
    final LocalFileAdapter owner;
    final LocalFileItem item;

    ItemCheckClickListener(LocalFileAdapter adapter, LocalFileItem localFileItem) {
        owner = adapter;
        item = localFileItem;
    }

    public void onClick(View view) {
        item.selected = !item.selected;
        if (item.selected) {
            owner.selectedCount++;
        } else {
            owner.selectedCount--;
        }
        owner.notifySelectionChanged();
    }
}
