/*
 * Handles the footer of the dialog that confirms adding scanned local files to the shelf. On event
 * 11 it logs addBkshelf with pos 1 and the joined book ids, then asks the fragment to add the
 * files.
 */
package com.torbedor.iReader.local.filelocal;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

import java.util.ArrayList;

/**
 * 本地书加入书架确认弹窗的回调
 *
 */
class AddToBookshelfDialogListener implements IDefaultFooterListener {
    final LocalBookFragment fragment;

    final ArrayList<LocalFileItem> books;

    final boolean checked;

    AddToBookshelfDialogListener(LocalBookFragment fragment, ArrayList<LocalFileItem> books, boolean checked) {
        this.fragment = fragment;
        this.books = books;
        this.checked = checked;
    }

    @Override
    public void onEvent(int eventType, Object bundle) {
        // Any event type other than 11 does nothing.
        if (eventType == 11) {
            ArrayMap<String, String> props = new ArrayMap<>();
            props.put("pos", "1");
            StringBuilder bids = new StringBuilder();
            if (books != null && books.size() > 0) {
                for (int i = 0; i < books.size(); i ++) {
                    LocalFileItem fileItem = books.get(i);
                    // The ids are joined with commas and no leading separator, so three books give
                    // "a,b,c"; a null list logs "".
                    bids.append(i == 0 ? fileItem.bookId : "," + fileItem.bookId);
                }
            }
            props.put("bid", bids.toString());
            BEvent.event("addBkshelf", props);
            // The bundle must be a Boolean, or the cast throws.
            fragment.addLocalBooks(books, checked, (Boolean) bundle);
        }
    }
}
