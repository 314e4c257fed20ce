/*
 * Handles the footer events of the delete-book dialog for one book, identified by id and key. Only
 * event type 11 with a Boolean message acts. It may first open the book's online detail page. It
 * then either starts the fragment's delete flow or removes this single book and returns the shelf
 * to normal mode.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.text.TextUtils;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.bookshelf.search.BookshelfSearchManager;
import com.torbedor.iReader.plugin.dync.DynamicPluginLauncher;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class DeleteBookFooterListener implements IDefaultFooterListener{
    final BookShelfFragment fragment;
    final int bookId;
    final String bookKey;

    DeleteBookFooterListener(BookShelfFragment fragment, int bookId,String bookKey) {
        this.fragment=fragment;
        this.bookId=bookId;
        this.bookKey=bookKey;
    }

    @Override
    public void onEvent(int eventType, Object msg) {
        // Event type 1 and a null message stop here; otherwise msg must be a Boolean.
        if (eventType == 1 || msg == null) {
            return;
        }
        boolean isClick = eventType == 11;
        String key = bookKey;
        boolean deleteCopy = (Boolean) msg;
        if (isClick) {
            // Only positive ids open the detail page, whose address is the online-detail URL with
            // the id appended.
            if (bookId > 0) {
                DynamicPluginLauncher.open(fragment.getActivity(),
                        URL.URL_BOOK_ONLINE_DETAIL + bookId, null);
            }
            if (deleteCopy) {
                fragment.startDelete(true);
            } else {
                // The folder path is read before deleteBook, while the book's record still exists,
                // so an emptied folder can be removed afterwards.
                String path = DBAdapter.getInstance()
                        .queryBookListClassById(key);
                DBAdapter.getInstance().deleteBook(key);
                BookshelfSearchManager.getInstance().onBookDeleted(key);
                if (!TextUtils.isEmpty(path)) {
                    DBAdapter.getInstance().deleteFolderIfIsEmpty(path);
                }
                fragment.onShelfItemClick(BookShelfFragment.ShelfMode.Normal, null, null);
            }
        }
    }
}
