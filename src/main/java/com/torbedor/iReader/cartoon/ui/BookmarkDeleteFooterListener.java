/*
 * Dialog footer handler that, on event code 11, deletes every stored bookmark of the chapters
 * screen's book and refreshes that screen's bookmark list.
 */
package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class BookmarkDeleteFooterListener implements IDefaultFooterListener {
    final ActivityCartoonChapters chapters;

    BookmarkDeleteFooterListener(ActivityCartoonChapters chapters) {
        this.chapters = chapters;
    }

    @Override
    public void onEvent(int eventCode, Object data) {
        if (eventCode == 11) {
            long id = chapters.getBookDbId(chapters.bookId);
            boolean b = DBAdapter.getInstance().deleteBookMarkByBookId(id);
            // The list is cleared and refreshed only when the database reports success; the
            // adapter is handed the current list either way.
            if (b) {
                chapters.bookmarks.clear();
                chapters.refreshBookmarks();
            }
            chapters.bookmarkAdapter.setData(chapters.bookmarks);
        }
    }
}
