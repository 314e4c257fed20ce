/*
 * Click handler that stops any load in progress on the activity's web view, then reloads the
 * current page.
 */
package com.torbedor.iReader.online.ui;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final ActivityOnlineBase activity;

    ReloadClickListener(ActivityOnlineBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.webView.stopLoading();
        this.activity.webView.reload();
    }
}
