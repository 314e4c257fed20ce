package com.torbedor.iReader.ui.extension.pop.item;

/**
 * Told by Watcher of an app-wide change (what, with a value).
 */
public interface IWatched {
    void notifyWatcher(int what, Object value);
}
