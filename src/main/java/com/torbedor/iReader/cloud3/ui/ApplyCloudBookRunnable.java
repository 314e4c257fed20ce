/*
 * Applies a loaded cloud book result to the presenter on the view's handler thread and then pushes
 * its note data to the view.
 */
package com.torbedor.iReader.cloud3.ui;

import com.torbedor.iReader.cloud3.vo.CloudBookInfo;

import java.util.ArrayList;

class ApplyCloudBookRunnable implements Runnable {

    final CloudBookListCallback callback;
    final ArrayList list;

    ApplyCloudBookRunnable(CloudBookListCallback callback, ArrayList list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public void run() {
        // Only the first element is used, so the list must be non-empty and must start with a
        // CloudBookInfo. Otherwise get(0) or the cast throws.
        callback.presenter.bookInfo = ((CloudBookInfo) list.get(0));
        // The book model is created lazily on the first result. Later results reuse it.
        if (callback.presenter.bookModel == null) {
            callback.presenter.initBookModel();
        }
        callback.presenter.getView().setNoteData(callback.presenter.bookInfo);
    }
}
