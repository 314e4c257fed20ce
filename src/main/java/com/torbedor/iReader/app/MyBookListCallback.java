/*
 * Receives the result of fetching the user's book lists and carries the request's context, book
 * ids, single-mode flag and callback for the tasks it posts.
 */
package com.torbedor.iReader.app;

import android.content.Context;
import android.os.Handler;

import com.torbedor.iReader.online.ui.booklist.BookListItem;
import com.torbedor.iReader.online.ui.booklist.BookOperationListener;

import booklistapi.BookListNetwork;
import booklistapi.PagedResult;

final class MyBookListCallback implements BookListNetwork.FetchMyBookListCallback {
    final Context context;
    final String[] bookIds;
    final boolean singleMode;
    final BookOperationListener dialogCallback;

    MyBookListCallback(Context context, String[] bookIds, boolean singleMode, BookOperationListener dialogCallback) {
        this.context = context;
        this.bookIds = bookIds;
        this.singleMode = singleMode;
        this.dialogCallback = dialogCallback;
    }

    @Override
    public void onFetchMyBookListSuccess(PagedResult<BookListItem[]> response) {
        // Success goes through the application handler to ShowBookListDialogTask; both result
        // tasks hide the progress dialog.
        IreaderApplication.getInstance().getHandler().post(new ShowBookListDialogTask(this, response));
    }

    @Override
    public void onFetchMyBookListError(int errCode, String errMsg) {
        // Errors go to a new Handler on the main looper, which shows the message in a toast.
        Handler handler = new Handler(APP.getAppContext().getMainLooper());
        handler.post(new ShowErrorToastTask(this, errMsg));
    }
}
