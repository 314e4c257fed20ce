package com.torbedor.iReader.cloud3.ui;

import com.torbedor.iReader.cloud3.vo.CloudBook;

import java.util.List;

import cloudbook.CloudBookTask;

/**
 * 云书架书目请求的结果交给“书籍”页
 */
class BookTaskCallback implements CloudBookTask.Callback {

    final CloudFragment fragment;

    BookTaskCallback(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBooksLoaded(List<CloudBook> books) {
        fragment.onShelfDataLoaded(null, books, true, fragment.shelfRequestId);
    }

    @Override
    public void onFailed(int code) {
        fragment.onShelfDataLoaded(null, null, false, fragment.shelfRequestId);
    }
}
