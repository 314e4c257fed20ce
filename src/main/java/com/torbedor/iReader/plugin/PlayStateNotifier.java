package com.torbedor.iReader.plugin;

import com.torbedor.iReader.voice.entity.ChapterBean;
import com.torbedor.iReader.voice.media.PlayerListener;

import java.util.Iterator;

/**
 * Sends every player event to all entries of PluginRely.playStateListeners. Each ChapterBean is
 * turned into a Bundle before delivery, and with no listeners the bean is never converted.
 */
final class PlayStateNotifier extends PlayerListener {
    PlayStateNotifier() {
    }

    @Override // com.torbedor.iReader.voice.media.PlayerListener
    public void cancel(int i, int i2) {
        Iterator it = PluginRely.playStateListeners.iterator();
        while (it.hasNext()) {
            ((PluginRely.OnPlayStateChangedListener) it.next()).cancel(i, i2);
        }
    }

    @Override // com.torbedor.iReader.voice.media.PlayerListener
    public void loadFeeTasker(ChapterBean chapterBean) {
        // bean2Bundle runs again for each listener, so the cost grows with the number of
        // listeners.
        Iterator it = PluginRely.playStateListeners.iterator();
        while (it.hasNext()) {
            ((PluginRely.OnPlayStateChangedListener) it.next()).loadFeeTasker(chapterBean.bean2Bundle());
        }
    }

    @Override // com.torbedor.iReader.voice.media.PlayerListener
    public void loadPlayTasker(int i, int i2) {
        Iterator it = PluginRely.playStateListeners.iterator();
        while (it.hasNext()) {
            ((PluginRely.OnPlayStateChangedListener) it.next()).loadPlayTasker(i, i2);
        }
    }

    public void loadPlayTaskerFinish(ChapterBean chapterBean) {
        Iterator it = PluginRely.playStateListeners.iterator();
        while (it.hasNext()) {
            ((PluginRely.OnPlayStateChangedListener) it.next()).loadPlayTaskerFinish(chapterBean.bean2Bundle());
        }
    }

    @Override // com.torbedor.iReader.voice.media.PlayerListener
    public void onBufferingProgressChanged(ChapterBean chapterBean, int i) {
        Iterator it = PluginRely.playStateListeners.iterator();
        while (it.hasNext()) {
            ((PluginRely.OnPlayStateChangedListener) it.next()).onBufferingProgressChanged(chapterBean.bean2Bundle(), i);
        }
    }

    @Override // com.torbedor.iReader.voice.media.PlayerListener
    public void onMediaError(int i, int i2, Exception exc) {
        Iterator it = PluginRely.playStateListeners.iterator();
        while (it.hasNext()) {
            ((PluginRely.OnPlayStateChangedListener) it.next()).onMediaError(i, i2, exc);
        }
    }

    @Override // com.torbedor.iReader.voice.media.PlayerListener
    public void onMediaParepared(ChapterBean chapterBean, int i) {
        Iterator it = PluginRely.playStateListeners.iterator();
        while (it.hasNext()) {
            ((PluginRely.OnPlayStateChangedListener) it.next()).onMediaParepared(chapterBean.bean2Bundle(), i);
        }
    }

    @Override // com.torbedor.iReader.voice.media.PlayerListener
    public void onPlayPositionChanged(ChapterBean chapterBean, int i) {
        Iterator it = PluginRely.playStateListeners.iterator();
        while (it.hasNext()) {
            ((PluginRely.OnPlayStateChangedListener) it.next()).onPlayPositionChanged(chapterBean.bean2Bundle(), i);
        }
    }

    public void onPlayerStateChanged(ChapterBean chapterBean, int i) {
        Iterator it = PluginRely.playStateListeners.iterator();
        while (it.hasNext()) {
            ((PluginRely.OnPlayStateChangedListener) it.next()).onPlayerStateChanged(chapterBean.bean2Bundle(), i);
        }
    }

    /**
     * The String argument is dropped, and listeners get only the chapter bundle.
     */
    @Override // com.torbedor.iReader.voice.media.PlayerListener
    public void loadPlayTaskerFinish(ChapterBean chapterBean, String str) {
        Iterator it = PluginRely.playStateListeners.iterator();
        while (it.hasNext()) {
            ((PluginRely.OnPlayStateChangedListener) it.next()).loadPlayTaskerFinish(chapterBean.bean2Bundle());
        }
    }

    /**
     * The String argument is dropped, and only the bundle and the state int reach listeners.
     */
    @Override // com.torbedor.iReader.voice.media.PlayerListener
    public void onPlayerStateChanged(ChapterBean chapterBean, String str, int i) {
        Iterator it = PluginRely.playStateListeners.iterator();
        while (it.hasNext()) {
            ((PluginRely.OnPlayStateChangedListener) it.next()).onPlayerStateChanged(chapterBean.bean2Bundle(), i);
        }
    }
}
