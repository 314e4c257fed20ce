package com.torbedor.iReader.cartoon.ui;

/**
 * Attaches the page-turn helper to the list view, so the list must already exist when this runs.
 */
class ScrollRunnable implements Runnable {
    final ActivityCartoon activity;

    ScrollRunnable(ActivityCartoon activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pageTurnHelper.attach(activity.listView);
    }
}
