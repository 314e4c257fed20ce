/*
 * Puts the load-more footer into its error state: the button is enabled again, loading is cleared,
 * the spinner is hidden and the error text is shown.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.view.View;

import com.torbedor.read.school.R;

class FooterLoadErrorRunnable implements Runnable {

    final LoadMoreCallback callback;

    FooterLoadErrorRunnable(LoadMoreCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // 请求出错后,允许用户点击重新加载
        callback.loadMore.loadMoreButton.setEnabled(true);
        callback.loadMore.loading = false;
        callback.loadMore.loadMoreProgress.setVisibility(View.GONE);
        callback.loadMore.loadMoreText
                .setText(callback.loadMore.getResources().getString(R.string.cloud_note_error));
    }
}
