/*
 * Runnable that attaches the page-turn helper to the activity's list view when it runs.
 */
package com.torbedor.iReader.cartoon.ui;

class DanmuAttachRunnable implements Runnable {
    final ActivityCartoon activity;

    DanmuAttachRunnable(ActivityCartoon activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pageTurnHelper.attach(activity.listView);
    }
}
