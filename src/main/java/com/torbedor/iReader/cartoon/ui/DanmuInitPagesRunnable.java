package com.torbedor.iReader.cartoon.ui;

/**
 * Same reset as DanmuResetPagesRunnable: position 0, and a visible count taken from the children
 * the list holds now.
 */
class DanmuInitPagesRunnable implements Runnable {
    final ActivityCartoon activity;

    DanmuInitPagesRunnable(ActivityCartoon activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pageTurnHelper.setFirstPosition(0);
        activity.pageTurnHelper.setVisibleCount(activity.listView.getChildCount());
    }
}
