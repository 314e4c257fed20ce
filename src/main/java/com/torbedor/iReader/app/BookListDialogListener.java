/*
 * Handles footer button events of the add-to-book-list dialog built by ShowBookListDialogTask,
 * reaching the original request's context, book ids and callback through owner.owner.
 */
package com.torbedor.iReader.app;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;
import com.torbedor.iReader.ui.view.widget.dialog.helper.Add2BookListDialogHelper;

import java.util.HashMap;

class BookListDialogListener implements IDefaultFooterListener {
    final ShowBookListDialogTask owner;

    BookListDialogListener(ShowBookListDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int event, Object msg) {
        switch (event) {
            case 1:
                return;
            // Event 11 records a bklistCreate0 event with the first book id when there is one,
            // then opens the full book list dialog in non-single mode; events 1 and 12 do nothing.
            case 11:
                HashMap<String, String> map = new HashMap<String, String>();
                if (owner.owner.bookIds.length > 0)
                    map.put("bid", owner.owner.bookIds[0]);
                BEvent.event("bklistCreate0", map);
                Add2BookListDialogHelper.showBookListDialog((ActivityBase) owner.owner.context, owner.owner.bookIds, false, owner.owner.dialogCallback);
                break;
            case 12:
                break;
        }
    }
}
