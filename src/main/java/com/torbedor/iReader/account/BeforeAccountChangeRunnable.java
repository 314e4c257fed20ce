/*
 * Delivers one before-account-change event to every registered listener on the handler thread.
 */
package com.torbedor.iReader.account;

import java.util.Iterator;

class BeforeAccountChangeRunnable implements Runnable {

    final AccountChangeNotifier owner;
    final String oldUserName;
    final String newUserName;

    BeforeAccountChangeRunnable(AccountChangeNotifier owner, String oldUserName, String newUserName) {
        this.owner = owner;
        this.oldUserName = oldUserName;
        this.newUserName = newUserName;
    }

    @Override
    public void run() {
        // Holds the notifier's lock for the whole loop, so other threads cannot change the list
        // while it is walked. Null entries are skipped, and listener return values are ignored.
        synchronized (owner.lock) {
            Iterator<IAccountChangeCallback> iter = owner.callbacks.iterator();
            while (iter.hasNext()) {
                IAccountChangeCallback callback = iter.next();
                if (callback != null) {
                    callback.onBeforeAccountChange(oldUserName, newUserName);
                }
            }
        }
    }
}
