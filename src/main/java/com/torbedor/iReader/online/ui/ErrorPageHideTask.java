/*
 * Takes the activity's error view off the web view's parent and requests a redraw of that parent.
 * When something is removed, it also passes the error view to the parent's setSwipeableChildren.
 */
package com.torbedor.iReader.online.ui;

import android.support.extend.swipeRefreshLayout.MultiSwipeRefreshLayout;
import android.view.ViewGroup;

class ErrorPageHideTask implements Runnable {

    final ActivityOnlineBase activity;

    ErrorPageHideTask(ActivityOnlineBase activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewGroup parent = (ViewGroup) this.activity.webView.getParent();
        // A child count above two is taken to mean the error view is attached. At two or fewer
        // children, only the redraw runs.
        if(parent.getChildCount() > 2) {
            parent.removeView(this.activity.errorView);

            // Wrapped so that a parent which is not a MultiSwipeRefreshLayout only prints a stack
            // trace.
            try {
                ((MultiSwipeRefreshLayout) parent).setSwipeableChildren(this.activity.errorView);
            } catch (Throwable e) {
                if(e != null) {
                    e.printStackTrace();
                }
            }
        }

        parent.postInvalidate();
    }
}
