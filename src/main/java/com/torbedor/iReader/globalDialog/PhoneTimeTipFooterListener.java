/*
 * Handles the tip's footer events. Type 11 opens the system date and time settings and reports
 * set_time, type 12 only reports cancel, and other types are ignored.
 */
package com.torbedor.iReader.globalDialog;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class PhoneTimeTipFooterListener implements IDefaultFooterListener {

    final PhoneTimeTipDialog owner;

    final Activity activity;

    PhoneTimeTipFooterListener(PhoneTimeTipDialog owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onEvent(int type, Object msg) {
        switch (type) {
            case 12:
                PhoneTimeTipDialog.reportClick("cancel");
                break;
            case 11:
                // Starts from the activity captured at construction, not whichever activity is
                // current now.
                Intent i = new Intent(Settings.ACTION_DATE_SETTINGS);
                activity.startActivity(i);
                PhoneTimeTipDialog.reportClick("set_time");
                break;
        }
    }
}
