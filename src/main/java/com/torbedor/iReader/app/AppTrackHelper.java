package com.torbedor.iReader.app;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

/** Counts a use of a main tab (the tab's number) as an event. */
public class AppTrackHelper {

    public static void reportEvent(int tab) {
        BEvent.event("main_tab", tab);
    }
}
