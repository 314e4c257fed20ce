/*
 * Broadcasts voice-player events from the host PlayerListener to every plugin listener in
 * PluginRely.playStateListeners. Each event walks that shared list in order. Events carrying a
 * ChapterBean convert it with bean2Bundle for each listener, so plugins receive a Bundle rather
 * than the host bean, while book and chapter ids, exceptions and numbers pass unchanged. Overloads
 * taking a src string drop it and make the same plugin calls as the shorter forms.
 */
package com.torbedor.iReader.plugin;

import com.torbedor.iReader.voice.entity.ChapterBean;
import com.torbedor.iReader.voice.media.PlayerListener;

import java.util.Iterator;

final class PlayStateNotifier extends PlayerListener {
    PlayStateNotifier() {
    }

    @Override // com.torbedor.iReader.voice.media.PlayerListener
    public void cancel(int bookId, int chapterId) {
        // An empty listener list turns every event into a no-op.
        Iterator it = PluginRely.playStateListeners.iterator();
        while (it.hasNext()) {
            ((PluginRely.OnPlayStateChangedListener) it.next()).cancel(bookId, chapterId);
        }
    }

    @Override // com.torbedor.iReader.voice.media.PlayerListener
    public void loadFeeTasker(ChapterBean chapterBean) {
        // bean2Bundle runs inside the loop, once for each listener.
        Iterator it = PluginRely.playStateListeners.iterator();
        while (it.hasNext()) {
            ((PluginRely.OnPlayStateChangedListener) it.next()).loadFeeTasker(chapterBean.bean2Bundle());
        }
    }

    @Override // com.torbedor.iReader.voice.media.PlayerListener
    public void loadPlayTasker(int bookId, int chapterId) {
        Iterator it = PluginRely.playStateListeners.iterator();
        while (it.hasNext()) {
            ((PluginRely.OnPlayStateChangedListener) it.next()).loadPlayTasker(bookId, chapterId);
        }
    }

    public void loadPlayTaskerFinish(ChapterBean chapterBean) {
        Iterator it = PluginRely.playStateListeners.iterator();
        while (it.hasNext()) {
            ((PluginRely.OnPlayStateChangedListener) it.next()).loadPlayTaskerFinish(chapterBean.bean2Bundle());
        }
    }

    @Override // com.torbedor.iReader.voice.media.PlayerListener
    public void onBufferingProgressChanged(ChapterBean chapterBean, int progress) {
        Iterator it = PluginRely.playStateListeners.iterator();
        while (it.hasNext()) {
            ((PluginRely.OnPlayStateChangedListener) it.next()).onBufferingProgressChanged(chapterBean.bean2Bundle(), progress);
        }
    }

    /**
     * Plugins receive the exception object itself, not a converted form.
     */
    @Override // com.torbedor.iReader.voice.media.PlayerListener
    public void onMediaError(int bookId, int chapterId, Exception e) {
        Iterator it = PluginRely.playStateListeners.iterator();
        while (it.hasNext()) {
            ((PluginRely.OnPlayStateChangedListener) it.next()).onMediaError(bookId, chapterId, e);
        }
    }

    /**
     * Duration passes through unchanged, alongside the chapter Bundle.
     */
    @Override // com.torbedor.iReader.voice.media.PlayerListener
    public void onMediaParepared(ChapterBean chapterBean, int duration) {
        Iterator it = PluginRely.playStateListeners.iterator();
        while (it.hasNext()) {
            ((PluginRely.OnPlayStateChangedListener) it.next()).onMediaParepared(chapterBean.bean2Bundle(), duration);
        }
    }

    @Override // com.torbedor.iReader.voice.media.PlayerListener
    public void onPlayPositionChanged(ChapterBean chapterBean, int position) {
        Iterator it = PluginRely.playStateListeners.iterator();
        while (it.hasNext()) {
            ((PluginRely.OnPlayStateChangedListener) it.next()).onPlayPositionChanged(chapterBean.bean2Bundle(), position);
        }
    }

    public void onPlayerStateChanged(ChapterBean chapterBean, int state) {
        Iterator it = PluginRely.playStateListeners.iterator();
        while (it.hasNext()) {
            ((PluginRely.OnPlayStateChangedListener) it.next()).onPlayerStateChanged(chapterBean.bean2Bundle(), state);
        }
    }

    @Override // com.torbedor.iReader.voice.media.PlayerListener
    public void loadPlayTaskerFinish(ChapterBean chapterBean, String src) {
        Iterator it = PluginRely.playStateListeners.iterator();
        while (it.hasNext()) {
            ((PluginRely.OnPlayStateChangedListener) it.next()).loadPlayTaskerFinish(chapterBean.bean2Bundle());
        }
    }

    @Override // com.torbedor.iReader.voice.media.PlayerListener
    public void onPlayerStateChanged(ChapterBean chapterBean, String src, int state) {
        Iterator it = PluginRely.playStateListeners.iterator();
        while (it.hasNext()) {
            ((PluginRely.OnPlayStateChangedListener) it.next()).onPlayerStateChanged(chapterBean.bean2Bundle(), state);
        }
    }
}
