package com.torbedor.iReader.local.filelocal;

import com.android.internal.util.Predicate;
import com.torbedor.iReader.local.filelocal.LocalFileItem;

/**
 * Ignores both arguments. Every selection only schedules a redraw of the local book list on the
 * fragment handler.
 */
class BookChangeCallback implements LocalBookService.OnItemSelectedListener {
    final LocalBookFragment fragment;

    BookChangeCallback(LocalBookFragment localBookFragment) {
        fragment = localBookFragment;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onItemSelected(LocalFileItem localFileItem, String unused) {
        fragment.getHandler().post(new NotifyAdapterTask(this));
    }
}
