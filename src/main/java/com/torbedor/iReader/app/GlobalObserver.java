package com.torbedor.iReader.app;

import java.util.ArrayList;
import java.util.List;

/** Tells the registered screens that night mode or the epub font setting changed. */
public class GlobalObserver {

    public interface NightChangeObserver {
        void onNightChanged();
    }

    public interface EpubFontSwitchObserver {
        void onEpubFontSwitchRefresh(boolean isChecked);
    }

    private static final GlobalObserver sInstance = new GlobalObserver();

    private final List<NightChangeObserver> mNightObservers = new ArrayList<NightChangeObserver>();
    private final List<EpubFontSwitchObserver> mFontObservers = new ArrayList<EpubFontSwitchObserver>();

    public static GlobalObserver getInstance() {
        return sInstance;
    }

    public synchronized void registerNightChangeObserver(NightChangeObserver o) {
        if (o != null && !mNightObservers.contains(o)) {
            mNightObservers.add(o);
        }
    }

    public synchronized void unRegisterNightChangeObserver(NightChangeObserver o) {
        mNightObservers.remove(o);
    }

    public void notifyNightChange() {
        List<NightChangeObserver> list;
        synchronized (this) {
            list = new ArrayList<NightChangeObserver>(mNightObservers);
        }
        for (NightChangeObserver o : list) {
            o.onNightChanged();
        }
    }

    public synchronized void registerEpubFontSwitchObserver(EpubFontSwitchObserver o) {
        if (o != null && !mFontObservers.contains(o)) {
            mFontObservers.add(o);
        }
    }

    public synchronized void unRegisterEpubFontSwitchObserver(EpubFontSwitchObserver o) {
        mFontObservers.remove(o);
    }
}
