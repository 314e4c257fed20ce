/*
 * Sets whether the given SwipeRefreshLayout responds to pull-to-refresh, using the flag captured
 * at construction.
 */
package com.torbedor.iReader.online;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshEnabledRunnable implements Runnable {
    final JavascriptAction action;
    final SwipeRefreshLayout layout;
    final boolean enabled;

    RefreshEnabledRunnable(JavascriptAction action, SwipeRefreshLayout layout, boolean enabled) {
        this.action = action;
        this.layout = layout;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        this.layout.setEnabled(this.enabled);
    }
}
