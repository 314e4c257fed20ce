/*
 * Listener for a create request from the creator activity. On either outcome it hides the progress
 * dialog and posts the rest to the main looper: success to CreateSuccessRunnable, failure to
 * CreateErrorRunnable. The UI work therefore runs on the main thread, whatever thread calls these
 * methods. The fields hold the callback, the list name and the return flag for those runnables to
 * read.
 */
package com.torbedor.iReader.online.ui.booklist;

import booklistapi.CreateResult;

import booklist.BookListSearchService;

import android.os.Handler;

import com.torbedor.iReader.app.APP;

// 书单创建结果
class CreateResultHandler implements BookListSearchService.CreateTask.CreateListener {
    final boolean returnToList;
    final ActivityBookListCreater.CreateCallback callback;
    final String listName;
    final ActivityBookListCreater creater;

    CreateResultHandler(ActivityBookListCreater creater, ActivityBookListCreater.CreateCallback cb, boolean returnToList, String listName) {
        this.creater = creater;
        this.callback = cb;
        this.returnToList = returnToList;
        this.listName = listName;
    }

    @Override
    public void onCreateSuccess(final CreateResult<Integer> result) {
        APP.hideProgressDialog();
        Handler handler = new Handler(creater.getMainLooper());
        handler.post(new CreateSuccessRunnable(this, result));
    }

    @Override
    public void onCreateError(final int error, final String msg) {
        // Only the error path clears creating here; on success the activity is finished instead.
        creater.creating = false;
        APP.hideProgressDialog();
        Handler handler = new Handler(creater.getMainLooper());
        handler.post(new CreateErrorRunnable(this, error, msg));
    }
}
