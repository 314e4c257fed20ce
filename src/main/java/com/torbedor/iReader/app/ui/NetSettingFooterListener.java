package com.torbedor.iReader.app.ui;

import android.content.Intent;
import android.provider.Settings;

import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

/** The no-network dialog: OK (11) opens the system network settings. */
class NetSettingFooterListener implements IDefaultFooterListener {

    final ActivityBase activity;

    NetSettingFooterListener(ActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int eventId, Object data) {
        if (eventId == 11) {
            activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        }
    }
}
