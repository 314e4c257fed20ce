/*
 * Reports the result of an add-book request back to the add-book screen that created it. On
 * success and on failure alike, it updates that screen and then opens the book list named by the
 * screen's bookListId.
 */
package com.torbedor.iReader.online.ui.booklist;

import com.torbedor.iReader.Entrance.BookListLauncher;
import com.torbedor.iReader.app.APP;

import booklist.BookListSearchService;

//添加书籍回调
class AddBookCallback implements BookListSearchService.AddBookListener {

    final ActivityBookListAddBook activity;

    AddBookCallback(ActivityBookListAddBook activity) {
        this.activity = activity;
    }

    @Override
    public void onAddBookSuccess() {
        activity.handleAddBookSuccess();
        // 跳转到书单页面逻辑
        BookListLauncher.startBookList(activity, activity.bookListId + "");
    }

    @Override
    public void onAddBookError(int code, String message) {
        // The server's message is shown as a toast before the screen handles the error. The book
        // list still opens afterwards, just as it does on success.
        APP.showToast(message);
        activity.handleAddBookError();
        BookListLauncher.startBookList(activity, activity.bookListId + "");
    }
}
