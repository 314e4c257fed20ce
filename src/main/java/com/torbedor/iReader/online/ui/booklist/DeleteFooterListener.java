/*
 * Footer listener for a dialog about one list item. Event 1 is ignored. Any other event logs a
 * selection stat, 1 for event 11 and 0 otherwise. Only event 11 then deletes the item and reports
 * a delete event with its id, name and position.
 */
package com.torbedor.iReader.online.ui.booklist;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class DeleteFooterListener implements IDefaultFooterListener {
    final BookListItem item;
    final ActivityMyBookList activity;
    final int position;
    final int type;
    final String id;
    final String name;

    DeleteFooterListener(ActivityMyBookList activity, int type, String id, BookListItem item, String name, int position) {
        this.activity = activity;
        this.type = type;
        this.id = id;
        this.item = item;
        this.name = name;
        this.position = position;
    }

    @Override
    public void onEvent(int event, Object obj) {
        if (event == 1) {
            return;
        }
        int stat = 0;
        if (event == 11) {
            stat = 1;
        }
        BEvent.event("ps_clouds_bk_select", stat);
        if (event != 11) {
            return;
        }
        // The item is deleted before the report, using the type, id and item captured when the
        // listener was built.
        activity.deleteItem(type, id, item);
        String typeStr = "delete";
        activity.reportBookListEvent(typeStr, id, name, position, "");
    }
}
