/*
 * Removes the given local items from the local adapter on the UI thread, then updates its
 * selection count with position and redraws once. It dismisses no dialog and shows no toast.
 */
package com.torbedor.iReader.local.filelocal;

import java.util.ArrayList;

class BookRemoveRunnable implements Runnable {
    final BookRemoveCallback owner;
    final ArrayList<LocalFileItem> items;
    final int position;

    BookRemoveRunnable(BookRemoveCallback owner, ArrayList<LocalFileItem> items, int position) {
        this.owner = owner;
        this.items = items;
        this.position = position;
    }

    @Override
    public void run() {
        // A null or empty list still runs the selection update and the redraw.
        if (items != null && items.size() > 0) {
            for (LocalFileItem item : items) {
                owner.fragment.localFileAdapter.removeItemWithLabel(item);
            }
        }
        owner.fragment.localFileAdapter.decrementSelected(position);
        owner.fragment.localFileAdapter.notifyDataSetChanged();
    }
}
