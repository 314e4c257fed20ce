/*
 * Toggles the read menu under id 900000000. Closing takes precedence over opening, and if neither
 * is allowed nothing happens.
 */
package com.torbedor.iReader.cartoon.ui;

class MenuToggleTask implements Runnable {
    final ActivityCartoon activity;

    MenuToggleTask(ActivityCartoon activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.mControl.canCloseMenu()) {
            activity.mControl.dissmiss(900000000);
            return;
        }
        if (activity.mControl.canOpenMenu()) {
            activity.mControl.show(900000000, activity.readMenuWindow);
        }
    }
}
