/*
 * Handles the footer buttons of the repair dialog for one shelf book. When what is 11, it needs a
 * network, deletes the book file and its cache, and looks the book up in the database. For a
 * positive book ID it starts a DownloadTask for chapter 1, with BookRepairCallback reporting the
 * result and DownloadCancelListener handling cancel. Any other event opens the book with the view
 * and mode given at construction.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.bookshelf.ui.BookShelfData.BookHolder;
import android.view.View;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;
import com.torbedor.read.school.R;

class BookRepairFooterListener implements IDefaultFooterListener {
    final BookShelfFragment fragment;
    final BookHolder item;
    final View view;
    final BookShelfFragment.OpenMode mode;

    BookRepairFooterListener(BookShelfFragment fragment, BookHolder item, View view, BookShelfFragment.OpenMode mode) {
        this.fragment = fragment;
        this.item = item;
        this.view = view;
        this.mode = mode;
    }

    @Override
    public void onEvent(int what, Object msg) {
        if (what == 11) {
            int netType = Device.getNetType();
            // -1: no network available
            if (netType == -1) {
                APP.showToast(R.string.tips_cannot_fix_net_invalid);
                return;
            }
            // Both files are deleted before the database lookup. If the lookup gives no usable ID,
            // the book is already gone from disk and only the cannot-fix toast appears.
            FILE.delete(PATH.getBookCachePathNamePostfix(item.path));
            FILE.delete(item.path);
            BookItem bookItem = DBAdapter.getInstance().queryBook(item.path);
            // A missing row or a book ID of 0 or less leaves nothing to download.
            if (bookItem != null && bookItem.mBookID > 0) {
                String path = PATH.getChapPathName(bookItem.mBookID, 1);
                String url = Util.getBookChapTmpDownloadURL(bookItem.mBookID, 1);
                url = URL.appendURLParam(url);
                DownloadTask task = new DownloadTask(url, item.path, path, bookItem.mBookID, 1);
                APP.CancelCallback cancelListener = new DownloadCancelListener(this, task);
                task.setCallback(new BookRepairCallback(this, cancelListener, task));
                task.start();
            } else {
                APP.showToast(R.string.tips_cannot_fix);
            }
        } else {
            fragment.openBook(item, view, mode);
        }
    }
}
