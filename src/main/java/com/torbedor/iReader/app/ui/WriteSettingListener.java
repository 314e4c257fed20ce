package com.torbedor.iReader.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

/** The permission dialog's OK (event 11) opens the system page that grants writing settings. */
class WriteSettingListener implements IDefaultFooterListener {

    final ActivityBase activity;

    WriteSettingListener(ActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int eventId, Object data) {
        if (eventId == 11) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        }
    }
}
