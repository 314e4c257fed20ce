package com.torbedor.iReader.ui.extension.pop.item;

import java.util.ArrayList;

/**
 * Passes app-wide changes to the registered IWatched observers.
 */
public class Watcher {
    private static final Watcher INSTANCE = new Watcher();
    private final ArrayList<IWatched> observers = new ArrayList<>();

    public static Watcher getInstance() {
        return INSTANCE;
    }

    public synchronized void registerDataSetObserver(IWatched observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void unregisterObserver(IWatched observer) {
        observers.remove(observer);
    }

    public void notifyWatcher(int what, Object value) {
        ArrayList<IWatched> copy;
        synchronized (this) {
            copy = new ArrayList<>(observers);
        }
        for (IWatched observer : copy) {
            observer.notifyWatcher(what, value);
        }
    }
}
