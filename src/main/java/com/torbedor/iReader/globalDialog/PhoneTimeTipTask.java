/*
 * Adds a fresh PhoneTimeTipDialog to DialogManager when the application runs the posted task.
 */
package com.torbedor.iReader.globalDialog;

final class PhoneTimeTipTask implements Runnable {

    @Override
    public void run() {
        DialogManager.getInstance().add(new PhoneTimeTipDialog());
    }
}
