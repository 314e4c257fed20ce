/*
 * Opens a book's online detail page when the view's info fields are tapped. It ignores taps while
 * no book is loaded. Otherwise it notifies the view's listener, builds a URL, opens it through
 * DynamicPluginLauncher and logs the book ID.
 */
package com.torbedor.iReader.bookshelf.ui.bookDetail;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.plugin.dync.DynamicPluginLauncher;

class BookDetailOnlineClickListener implements View.OnClickListener {
    final BookDetailView bookView;

    BookDetailOnlineClickListener(BookDetailView bookView) {
        this.bookView = bookView;
    }

    @Override
    public void onClick(View v) {
        if (bookView.book == null)
            return;
        if(bookView.listener!=null){
            bookView.listener.onAction();
        }
        String bookInfo = "";
        // Types 26 and 27 go to a plugin bookstore page with the book's id, URL-encoded name and
        // type as parameters. Every other type appends the book ID to a fixed online-detail URL.
        if (bookView.book.mType == 26 || bookView.book.mType == 27) {
            bookInfo = URL.appendURLParam(DynamicPluginLauncher.getPluginPath("pluginwebdiff_schbookstore") + "/BookStoreFragment?key=ch_readClub_detail" + "&id=" + bookView.book.mBookID + "&name=" + Uri.encode(bookView.book.mName)
                    + "&reqType=" + bookView.book.mType);
        } else {
            bookInfo = URL.URL_BOOK_ONLINE_DETAIL + bookView.book.mBookID;
        }
        // 开启详情页
        DynamicPluginLauncher.openUrl((Activity) bookView.getContext(), bookInfo, null);
        // 日志监测
        BEvent.event("mu020401", bookView.book.mBookID);
    }
}
