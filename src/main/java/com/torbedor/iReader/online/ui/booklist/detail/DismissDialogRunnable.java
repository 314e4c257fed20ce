/*
 * Re-enables gestures on the edit screen and closes its control's dialog with id 900000010.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

class DismissDialogRunnable implements Runnable {

    final ActivityDetailEdit activity;

    DismissDialogRunnable(ActivityDetailEdit edit) {
        this.activity = edit;
    }

    @Override
    public void run() {
        activity.setGuestureEnable(true);
        activity.mControl.dissmiss(900000010);
    }
}
