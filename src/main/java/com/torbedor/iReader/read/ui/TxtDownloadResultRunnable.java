/*
 * Applies a chapter download result to the activity, and does nothing once the activity is
 * finishing. On success it clears the saved download info, gives the activity's arguments to the
 * browser fragment, stops the progress animation, and starts that fragment in contentLayout. On
 * failure it shows the error text in place of the loading container, together with a failure
 * toast.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

class TxtDownloadResultRunnable implements Runnable {
    final TxtDownloadCallback downloadCallback;

    final boolean success;

    TxtDownloadResultRunnable(TxtDownloadCallback txtDownloadCallback, boolean z) {
        this.downloadCallback = txtDownloadCallback;
        this.success = z;
    }

    @Override
    public void run() {

        if (this.downloadCallback.activity.isFinishing()) {
            return;
        }
        // Cleared before either branch, so the flag is false after both success and failure.
        this.downloadCallback.activity.downloadStarted = false;
        if (this.success) {
            this.downloadCallback.activity.downloadInfo = null;
            // Arguments are set before startFragment so the fragment already has them when it
            // starts.
            this.downloadCallback.activity.browserFragment.setArguments(this.downloadCallback.activity.arguments);
            if (this.downloadCallback.activity.progressBar != null) {
                this.downloadCallback.activity.progressBar.stopProgressAnimFillAfter();
            }
            this.downloadCallback.activity.getCoverFragmentManager().startFragment(this.downloadCallback.activity.browserFragment, this.downloadCallback.activity.contentLayout);
            return;
        }
        if (!(this.downloadCallback.activity.loadingContainer == null || this.downloadCallback.activity.errorText == null)) {
            this.downloadCallback.activity.loadingContainer.setVisibility(View.GONE);
            this.downloadCallback.activity.errorText.setVisibility(View.VISIBLE);
        }
        APP.showToast(this.downloadCallback.activity.getResources().getString(R.string.chapter_accept_fail));
    }
}
