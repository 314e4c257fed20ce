/*
 * Receives the book list detail response, stores the raw string on the fragment and posts its
 * application to the main looper.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.os.Handler;
import android.os.Looper;

import com.torbedor.net.NetCallback;

class DetailDataCallback implements NetCallback {
    final BookListDetailFragment fragment;
    /**
     * Copied into the fragment's pendingRefresh when the response is applied.
     */
    final boolean showErrorOnFail;

    DetailDataCallback(BookListDetailFragment fragment, boolean showErrorOnFail) {
        this.fragment = fragment;
        this.showErrorOnFail = showErrorOnFail;
    }

    @Override
    public void onHttpEvent(int result, Object obj) {
        if (result == 5) {
            if (obj == null) {
                // A missing body hides the loading progress bar only when showErrorOnFail is
                // false.
                if (!showErrorOnFail) {
                    fragment.hideView(fragment.loadingProgressBar, true);
                }
            } else {
                fragment.responseData = (String) obj;
                new Handler(Looper.getMainLooper()).post(new ApplyDetailRunnable(this));
            }

        }
    }
}
