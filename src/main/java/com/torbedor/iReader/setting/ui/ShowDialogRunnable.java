/*
 * Opens the fragment's sleep preference dialog with forceShow set only for the showDialog call,
 * then sets it back to false.
 */
package com.torbedor.iReader.setting.ui;

class ShowDialogRunnable implements Runnable {
    final FragmentSetting setting;

    ShowDialogRunnable(FragmentSetting setting) {
        this.setting = setting;
    }

    @Override
    public void run() {
        setting.sleepPref.forceShow = true;
        setting.sleepPref.showDialog(null);
        setting.sleepPref.forceShow = false;
    }
}
