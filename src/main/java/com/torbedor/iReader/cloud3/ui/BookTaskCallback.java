package com.torbedor.iReader.cloud3.ui;

import com.torbedor.iReader.cloud3.vo.CloudBook;

import java.util.List;

import cloudbook.CloudBookTask;

/**
 * 云书架书目请求的结果交给“书籍”页
 */
class BookTaskCallback implements CloudBookTask.Callback {

    final CloudFragment fragment;
    /** the shelf request this callback answers, taken when it is made */
    final int requestId;

    BookTaskCallback(CloudFragment fragment) {
        this.fragment = fragment;
        this.requestId = fragment.shelfRequestId;
    }

    @Override
    public void onBooksLoaded(List<CloudBook> books) {
        fragment.onShelfDataLoaded(null, books, true, requestId);
    }

    @Override
    public void onFailed(int code) {
        fragment.onShelfDataLoaded(null, null, false, requestId);
    }
}
