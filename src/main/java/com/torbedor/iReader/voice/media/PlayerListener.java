package com.torbedor.iReader.voice.media;

import com.torbedor.iReader.voice.entity.ChapterBean;

/**
 * Player events sent by VoicePlayerManager; every method does nothing unless overridden.
 * States: 0 stopped, 3 playing, 4 paused.
 */
public abstract class PlayerListener {

    public void cancel(int bookId, int chapterId) {
    }

    public void loadFeeTasker(ChapterBean chapterBean) {
    }

    public void loadPlayTasker(int bookId, int chapterId) {
    }

    public void loadPlayTaskerFinish(ChapterBean chapterBean, String src) {
    }

    public void onBufferingProgressChanged(ChapterBean chapterBean, int progress) {
    }

    public void onMediaError(int bookId, int chapterId, Exception e) {
    }

    public void onMediaParepared(ChapterBean chapterBean, int duration) {
    }

    public void onPlayPositionChanged(ChapterBean chapterBean, int position) {
    }

    public void onPlayerStateChanged(ChapterBean chapterBean, String src, int state) {
    }
}
