package com.torbedor.iReader.online;

import com.android.internal.util.Predicate;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.extension.pop.item.Watcher;

/**
 * Each run sends the app message first, then notifies the Watcher, with no data for either.
 */
class NotifyWatcherRunnable implements Runnable {

    final JavascriptAction action;

    NotifyWatcherRunnable(JavascriptAction action) {
        this.action = action;
        // never true; only keeps a reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
        APP.sendEmptyMessage(601);
        Watcher.getInstance().notifyWatcher(1, null);
    }
}
