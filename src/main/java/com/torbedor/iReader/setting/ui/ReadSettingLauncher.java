package com.torbedor.iReader.setting.ui;

import android.app.Activity;
import android.content.Intent;

/**
 * 打开某类书（default、cartoon、chm、pdf）的阅读设置页
 */
class ReadSettingLauncher {

    static void launch(Activity activity, String settingType) {
        Intent intent = new Intent(activity, ActivityReaderSetting.class);
        intent.putExtra(ActivityReaderSetting.SETTING_TYPE_KEY, settingType);
        activity.startActivity(intent);
    }
}
