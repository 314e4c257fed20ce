/*
 * Receives the service's add-book result: success notifies the activity, flags it as added and
 * finishes it, while an error only shows the message as a toast.
 */
package com.torbedor.iReader.online.ui.booklist;

import booklist.BookListSearchService;

import com.torbedor.iReader.app.APP;

class AddBookResultListener implements BookListSearchService.AddBookListener {
    AddBookResultListener(ActivityBookListAddBook activity, boolean isCreate) {
        this.activity = activity;
        finishOnSuccess = isCreate;
    }

    @Override
    public void onAddBookSuccess() {
        activity.notifyAddSuccess(finishOnSuccess);
        activity.added = true;
        activity.finish();
    }

    @Override
    public void onAddBookError(int code, String msg) {
        APP.showToast(msg);
    }

    final ActivityBookListAddBook activity;
    /**
     * Copied from isCreate and passed through to notifyAddSuccess.
     */
    final boolean finishOnSuccess;
}
