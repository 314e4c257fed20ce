/*
 * Handles a tap on a footer view. With a retry callback it calls onRefresh, which for
 * IdeaFooterRetryListener replays the idea load; with a null callback it sets the target view to
 * GONE, so the view no longer takes space.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.read.ui.BookBrowserFragment.FooterRetryListener;
import android.view.View;

/**
 * Click listener that retries loading if a callback is provided, otherwise hides the view.
 */
class RetryOrHideClickListener implements View.OnClickListener {

    final BookBrowserFragment fragment;
    final BookBrowserFragment.FooterRetryListener retryCallback;
    final View targetView;

    RetryOrHideClickListener(BookBrowserFragment fragment,
             BookBrowserFragment.FooterRetryListener retryCallback, View targetView) {
        this.fragment = fragment;
        this.retryCallback = retryCallback;
        this.targetView = targetView;
    }

    @Override
    public void onClick(View v) {
        if (retryCallback != null) {
            retryCallback.onRefresh();
        } else {
            targetView.setVisibility(View.GONE);
        }
    }
}
