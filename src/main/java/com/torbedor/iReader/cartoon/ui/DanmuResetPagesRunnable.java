/*
 * Resets the page-turn helper to first position 0, with a visible count equal to the list's
 * current child count; for example, 3 children gives 3.
 */
package com.torbedor.iReader.cartoon.ui;

class DanmuResetPagesRunnable implements Runnable {
    final ActivityCartoon activity;

    DanmuResetPagesRunnable(ActivityCartoon activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pageTurnHelper.setFirstPosition(0);
        activity.pageTurnHelper.setVisibleCount(activity.listView.getChildCount());
    }
}
