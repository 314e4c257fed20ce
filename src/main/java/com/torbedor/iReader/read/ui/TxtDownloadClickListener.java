/*
 * Retry click for a failed download: replaces the error text with the loading container, marks the
 * download as started, and restarts it from the activity's saved download URL using its download
 * callback.
 */
package com.torbedor.iReader.read.ui;

import download.DownloadManager;
import android.view.View;

class TxtDownloadClickListener implements View.OnClickListener {
    final Activity_BookBrowser_TXT activity;

    TxtDownloadClickListener(Activity_BookBrowser_TXT activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Any exception in this block, such as one from a null downloadInfo, is caught and
        // ignored.
        try {
            if (!(this.activity.loadingContainer == null || this.activity.errorText == null)) {
                this.activity.loadingContainer.setVisibility(View.VISIBLE);
                this.activity.errorText.setVisibility(View.GONE);
            }
            this.activity.downloadStarted = true;
            DownloadManager.getInstance().startDownload(this.activity.downloadInfo.getUrl(), this.activity.downloadCallback);
        } catch (Exception e) {
        }
    }
}
