/*
 * Sends app message 601 and then notifies the Watcher singleton with event 1 and no data, in that
 * order.
 */
package com.torbedor.iReader.online;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.extension.pop.item.Watcher;

class NotifyWatcherRunnable implements Runnable {

    final JavascriptAction action;

    NotifyWatcherRunnable(JavascriptAction action) {
        this.action = action;
    }

    @Override
    public void run() {
        APP.sendEmptyMessage(601);
        Watcher.getInstance().notifyWatcher(1, null);
    }
}
