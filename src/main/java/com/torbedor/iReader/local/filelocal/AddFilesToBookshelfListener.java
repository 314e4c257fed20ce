/*
 * Handles the footer of the dialog that confirms adding index items to the shelf. On event 11 it
 * logs an addBkshelf event with pos 0 and the comma-joined book ids, then asks the fragment to add
 * the items.
 */
package com.torbedor.iReader.local.filelocal;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.local.fileindex.FileIndexItem;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

import java.util.ArrayList;

/**
 * 索引文件加入书架确认弹窗的回调
 *
 */
class AddFilesToBookshelfListener implements IDefaultFooterListener {
    final LocalBookFragment fragment;
    final ArrayList<FileIndexItem> books;
    final boolean checked;

    AddFilesToBookshelfListener(LocalBookFragment fragment, ArrayList<FileIndexItem> books, boolean checked) {
        this.fragment = fragment;
        this.books = books;
        this.checked = checked;
    }

    @Override
    public void onEvent(int eventType, Object bundle) {
        // Only event type 11 acts; every other footer event is ignored.
        if (eventType == 11) {
            ArrayMap<String, String> props = new ArrayMap<>();
            props.put("pos", "0");
            StringBuilder bids = new StringBuilder();
            if (books != null && books.size() > 0) {
                for (int i = 0; i < books.size(); i++) {
                    FileIndexItem fileIndexItem = books.get(i);
                    // The first id gets no leading comma, so ids 12 and 34 give "12,34"; a null or
                    // empty list logs an empty bid.
                    bids.append(i == 0 ? fileIndexItem.bookId : "," + fileIndexItem.bookId);
                }
            }
            props.put("bid", bids.toString());
            BEvent.event("addBkshelf", props);
            // The bundle is cast to Boolean, so this event must carry a Boolean from the dialog or
            // the cast throws.
            fragment.addIndexBooks(books, checked, (Boolean) bundle);
        }
    }
}
