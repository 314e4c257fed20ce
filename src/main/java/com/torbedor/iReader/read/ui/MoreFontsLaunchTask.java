package com.torbedor.iReader.read.ui;

import com.android.internal.util.Predicate;
import com.torbedor.iReader.Entrance.Plugin;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

/**
 * Same launch as MoreFontsLauncher, except the event is logged before the plugin starts.
 */
class MoreFontsLaunchTask implements Runnable {
    final ReadFontListener parentListener;

    MoreFontsLaunchTask(ReadFontListener listener) {
        this.parentListener = listener;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
        BEvent.event("more_fonts", 2);
        Plugin.startFont(this.parentListener.bookFragment.getActivity(), null, 18);
    }
}
