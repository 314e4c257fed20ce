/*
 * Runnable that DialogManager.remove posts with a delay so the manager tries the next queued
 * dialog after the current one closes.
 */
package com.torbedor.iReader.globalDialog;

class DelayedShowDialogTask implements Runnable {

    final DialogManager dialogManager;

    @Override
    public void run() {
        dialogManager.showDialog();
    }

    DelayedShowDialogTask(DialogManager dialogManager) {
        this.dialogManager =dialogManager;
    }
}
