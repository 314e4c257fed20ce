/*
 * Opens the reader setting screen with "setting_type" set to "cartoon", so that screen is
 * configured for cartoon reading. The push-left animation pair is applied right after starting it.
 */
package com.torbedor.iReader.cartoon.ui;

import android.content.Intent;

import com.torbedor.iReader.setting.ui.ActivityReaderSetting;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

class OpenReaderSettingTask implements Runnable {
    final ActivityCartoon activity;

    OpenReaderSettingTask(ActivityCartoon activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, ActivityReaderSetting.class);
        intent.putExtra("setting_type", "cartoon");
        activity.startActivity(intent);
        Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
    }
}
