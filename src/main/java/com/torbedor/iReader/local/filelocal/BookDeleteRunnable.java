/*
 * Applies a finished deletion of local files on the UI thread. It removes each item from the local
 * adapter, dismisses the progress dialog, shows the delete toast, then updates the selection and
 * the selection bar.
 */
package com.torbedor.iReader.local.filelocal;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

import java.util.ArrayList;

class BookDeleteRunnable implements Runnable {
    final BookDeleteCallback owner;

    final ArrayList<LocalFileItem> items;

    final int position;

    BookDeleteRunnable(BookDeleteCallback owner, ArrayList<LocalFileItem> items, int position) {
        this.owner = owner;
        this.items = items;
        this.position = position;
    }

    @Override
    public void run() {
        if (items != null && items.size() > 0) {
            for (LocalFileItem item : items) {
                owner.fragment.localFileAdapter.removeItemWithLabel(item);
            }
        }
        owner.fragment.progressHelper.dismissDialog();
        APP.showToast(APP.getString(R.string.file_tip_delete));
        // The selection count is updated only after all removals, and the list is redrawn once at
        // the end rather than once per item.
        owner.fragment.localFileAdapter.decrementSelected(position);
        owner.fragment.localFileAdapter.notifyDataSetChanged();
        owner.fragment.updateSelectionBar();
    }
}
