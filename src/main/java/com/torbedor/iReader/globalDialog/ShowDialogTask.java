/*
 * Runnable posted by DialogManager.add so the queue is checked through the handler after each
 * addition.
 */
package com.torbedor.iReader.globalDialog;

class ShowDialogTask implements Runnable {

    final DialogManager dialogManager;

    @Override
    public void run() {
        dialogManager.showDialog();
    }

    ShowDialogTask(DialogManager dialogManager) {
        this.dialogManager =dialogManager;
    }

}
