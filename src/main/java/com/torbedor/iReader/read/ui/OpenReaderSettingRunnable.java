/*
 * Opens the reader settings screen with setting_type set to "chm", then applies a push-left slide
 * transition.
 */
package com.torbedor.iReader.read.ui;

import android.content.Intent;

import com.torbedor.iReader.setting.ui.ActivityReaderSetting;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

class OpenReaderSettingRunnable implements Runnable {
    final HtmlMenuClickListener menu;

    OpenReaderSettingRunnable(HtmlMenuClickListener menuListener) {
        this.menu = menuListener;
    }

    @Override
    public void run() {
        Intent intent = new Intent(this.menu.activity, ActivityReaderSetting.class);
        intent.putExtra("setting_type", "chm");
        this.menu.activity.startActivity(intent);
        // The transition override comes right after startActivity, which is when Android applies
        // it to the screen being opened.
        Util.overridePendingTransition(this.menu.activity, R.anim.push_left_in, R.anim.push_left_out);
    }
}
