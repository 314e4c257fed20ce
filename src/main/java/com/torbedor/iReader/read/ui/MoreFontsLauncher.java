/*
 * Posted with a delay by ReadSettingChangeListener.tryLoadFont, this task opens the font plugin
 * from the fragment's activity and then logs "more_fonts", the reverse of MoreFontsLaunchTask's
 * order.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.Entrance.Plugin;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

class MoreFontsLauncher implements Runnable {
    final ReadSettingChangeListener settingListener;

    MoreFontsLauncher(ReadSettingChangeListener listener) {
        this.settingListener = listener;
    }

    @Override
    public void run() {
        Plugin.startFont(this.settingListener.bookFragment.getActivity(), null, 18);
        BEvent.event("more_fonts", 2);
    }
}
