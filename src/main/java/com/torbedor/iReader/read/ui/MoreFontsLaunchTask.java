/*
 * Posted with a delay by ReadFontListener.tryLoadFont, this task logs a "more_fonts" event and
 * then opens the font plugin from the fragment's activity.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.Entrance.Plugin;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

class MoreFontsLaunchTask implements Runnable {
    final ReadFontListener parentListener;

    MoreFontsLaunchTask(ReadFontListener listener) {
        this.parentListener = listener;
    }

    @Override
    public void run() {
        BEvent.event("more_fonts", 2);
        Plugin.startFont(this.parentListener.bookFragment.getActivity(), null, 18);
    }
}
