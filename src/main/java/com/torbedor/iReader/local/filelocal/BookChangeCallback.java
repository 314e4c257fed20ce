/*
 * Ignores the changed item and name and posts a NotifyAdapterTask to the fragment's handler, so
 * the local file adapter is refreshed on that handler's thread.
 */
package com.torbedor.iReader.local.filelocal;

import com.torbedor.iReader.local.filelocal.LocalFileItem;

class BookChangeCallback implements LocalBookService.OnItemSelectedListener {
    final LocalBookFragment fragment;

    BookChangeCallback(LocalBookFragment localBookFragment) {
        fragment = localBookFragment;
    }

    @Override
    public void onItemSelected(LocalFileItem localFileItem, String unused) {
        fragment.getHandler().post(new NotifyAdapterTask(this));
    }
}
