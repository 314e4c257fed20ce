package com.torbedor.iReader.read.ui;

import android.view.View;

/** The book waited for is downloaded: the reader starts with it, and the loading view goes. */
class TxtStartBrowserRunnable implements Runnable {
    final TxtDownloadViewRunnable owner;

    TxtStartBrowserRunnable(TxtDownloadViewRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Activity_BookBrowser_TXT activity = owner.listener.activity;
        if (activity.isFinishing()) {
            return;
        }
        if (activity.loadingContainer != null) {
            activity.loadingContainer.setVisibility(View.GONE);
        }
        activity.browserFragment.setArguments(activity.arguments);
        activity.getCoverFragmentManager().startFragment(activity.browserFragment, activity.contentLayout);
    }
}
