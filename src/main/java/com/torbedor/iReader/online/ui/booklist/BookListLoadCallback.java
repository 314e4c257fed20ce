/*
 * Receives each page of cloud books loaded for the add-book screen. It hands the books to the
 * screen, clears the screen's loading flag and closes the progress dialog, on failure as well as
 * on success.
 */
package com.torbedor.iReader.online.ui.booklist;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cloud3.vo.CloudBook;
import com.torbedor.iReader.cloud3.vo.CloudBookCallback;
import com.torbedor.read.school.R;

import java.util.List;

//书籍加载回调
class BookListLoadCallback implements CloudBookCallback<CloudBook> {


    final ActivityBookListAddBook activity;

    BookListLoadCallback(ActivityBookListAddBook activity) {
        this.activity = activity;
    }

    @Override
    public void onBooksLoaded(int code, List<CloudBook> books, int total, int pageCount) {
        activity.appendBooks(books, total, pageCount);
        // Clearing isLoading lets the scroll listener ask for the next page. If this step were
        // skipped, the loading flag would stay set and block further page requests.
        activity.isLoading = false;
        APP.hideProgressDialog();
    }

    @Override
    public void onLoadFailed(String errorMessage) {
        activity.isLoading = false;
        // A failed load shows the generic network-error toast, and the screen decides what to show
        // next.
        APP.showToast(R.string.tip_net_error);
        activity.onLoadBooksFailed();
        APP.hideProgressDialog();
    }

}
