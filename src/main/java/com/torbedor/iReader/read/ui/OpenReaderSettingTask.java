/*
 * Runnable that hides the status bar, opens the reader settings screen with the default setting
 * type for a result, and slides it in from the left.
 */
package com.torbedor.iReader.read.ui;

import android.content.Intent;

import com.torbedor.iReader.setting.ui.ActivityReaderSetting;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

/** @ASM 打开阅读设置 */
class OpenReaderSettingTask implements Runnable {
    final BookBrowserFragment fragment;

    OpenReaderSettingTask(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.hideSystemStatusBarOnKitKat();
        Intent intent = new Intent(fragment.getActivity(), ActivityReaderSetting.class);
        intent.putExtra("setting_type", "default");
        // Request code 17 tells this result apart from others in the fragment's result handling.
        fragment.startActivityForResult(intent, 17);
        Util.overridePendingTransition(fragment.getActivity(), R.anim.push_left_in, R.anim.push_left_out);
    }
}
