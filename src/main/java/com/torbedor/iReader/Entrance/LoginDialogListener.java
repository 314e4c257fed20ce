/*
 * Handles the buttons of the cloud login dialog. It keeps the requested action and host Activity,
 * and on the confirm event hands off to the CloudNoteLauncher method that matches the action.
 */
package com.torbedor.iReader.Entrance;

import android.app.Activity;

import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

final class LoginDialogListener implements IDefaultFooterListener {
    final int action;

    final Activity hostActivity;

    LoginDialogListener(int action, Activity hostActivity) {
        this.action = action;
        this.hostActivity = hostActivity;
    }

    @Override
    public void onEvent(int event, Object msg) {
        // Event 1 returns at once. Any event other than 11 also falls through without action.
        if (event == 1) return;

        boolean confirmed = (event == 11);
        if (confirmed) {
            if (action == CloudNoteLauncher.ACTION_OPEN_FRAGMENT) {
                CloudNoteLauncher.startCloudFragmentAfterLogin(hostActivity);
            } else if (action == CloudNoteLauncher.ACTION_OPEN_NOTE_LIST) {
                CloudNoteLauncher.openNoteListActivity(hostActivity);
            }
        }
    }
}
