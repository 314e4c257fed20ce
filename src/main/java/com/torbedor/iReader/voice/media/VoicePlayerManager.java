package com.torbedor.iReader.voice.media;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.text.TextUtils;

import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.voice.entity.ChapterBean;

import java.util.ArrayList;

/**
 * Plays one chapter at a time from its downloaded file (or its media URL) and tells the
 * listeners: state 3 playing, 4 paused, 0 stopped.
 */
public class VoicePlayerManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    public static final int STATE_STOP = 0;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSE = 4;

    private static final VoicePlayerManager sInstance = new VoicePlayerManager();

    public ChapterBean currentChapter;
    public boolean showDialog = true;

    private final ArrayList<PlayerListener> mListeners = new ArrayList<>();
    private ArrayList<ChapterBean> mPlaylist = new ArrayList<>();
    private String mBookName;
    private MediaPlayer mPlayer;
    private float mSpeed = 1.0F;
    private int mState = STATE_STOP;

    public static VoicePlayerManager getInstance() {
        return sInstance;
    }

    public ChapterBean getCurrentChapter() {
        return currentChapter;
    }

    public int getState() {
        return mState;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public void addListener(PlayerListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(PlayerListener listener) {
        mListeners.remove(listener);
    }

    public void setPlaylist(ArrayList<ChapterBean> list, String bookName) {
        mPlaylist = list == null ? new ArrayList<ChapterBean>() : list;
        mBookName = bookName;
    }

    public ArrayList<ChapterBean> getPlaylist() {
        return mPlaylist;
    }

    public void play(ChapterBean chapter) {
        if (chapter == null) {
            return;
        }
        if (mPlayer != null && currentChapter != null && currentChapter.checkEquals(chapter) && mState == STATE_PAUSE) {
            resume();
            return;
        }
        release();
        currentChapter = chapter;
        String src = !TextUtils.isEmpty(chapter.mFilePath) ? chapter.mFilePath : chapter.mMediaUrl;
        for (PlayerListener l : new ArrayList<>(mListeners)) {
            l.loadPlayTasker(chapter.mBookId, chapter.mChapterId);
        }
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setOnPreparedListener(this);
            mPlayer.setOnCompletionListener(this);
            mPlayer.setOnErrorListener(this);
            mPlayer.setDataSource(src);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            LOG.e(e);
            release();
            notifyError(e);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != mPlayer) {
            return;
        }
        for (PlayerListener l : new ArrayList<>(mListeners)) {
            l.onMediaParepared(currentChapter, mp.getDuration());
        }
        if (currentChapter.mPosition > 0) {
            mp.seekTo(currentChapter.mPosition);
        }
        applySpeed();
        mp.start();
        setState(STATE_PLAYING);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        ChapterBean next = nextOf(currentChapter);
        if (next != null) {
            play(next);
        } else {
            stop();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        notifyError(new Exception("media error " + what + "," + extra));
        release();
        setState(STATE_STOP);
        return true;
    }

    public void pause() {
        if (mPlayer != null && mState == STATE_PLAYING) {
            mPlayer.pause();
            currentChapter.mPosition = mPlayer.getCurrentPosition();
            setState(STATE_PAUSE);
        }
    }

    public void resume() {
        if (mPlayer != null && mState == STATE_PAUSE) {
            mPlayer.start();
            setState(STATE_PLAYING);
        }
    }

    public void stop() {
        if (mPlayer == null && mState == STATE_STOP) {
            return;
        }
        if (mPlayer != null && currentChapter != null) {
            try {
                currentChapter.mPosition = mPlayer.getCurrentPosition();
            } catch (IllegalStateException e) {
                LOG.e(e);
            }
        }
        release();
        setState(STATE_STOP);
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
        if (mPlayer != null && mState == STATE_PLAYING) {
            applySpeed();
        }
    }

    /**
     * Moves the playing position by chapterBean.seekBy milliseconds (negative: back).
     */
    public void seekBy(ChapterBean chapterBean) {
        if (mPlayer == null || chapterBean == null || currentChapter == null || !currentChapter.checkEquals(chapterBean)) {
            return;
        }
        int pos = Math.max(0, mPlayer.getCurrentPosition() + chapterBean.seekBy);
        int duration = mPlayer.getDuration();
        if (duration > 0) {
            pos = Math.min(pos, duration);
        }
        mPlayer.seekTo(pos);
        currentChapter.mPosition = pos;
        for (PlayerListener l : new ArrayList<>(mListeners)) {
            l.onPlayPositionChanged(currentChapter, pos);
        }
    }

    private void applySpeed() {
        try {
            PlaybackParams params = mPlayer.getPlaybackParams();
            mPlayer.setPlaybackParams(params.setSpeed(mSpeed));
        } catch (Exception e) {
            LOG.e(e);
        }
    }

    private ChapterBean nextOf(ChapterBean chapter) {
        for (int i = 0; chapter != null && i < mPlaylist.size() - 1; i++) {
            if (mPlaylist.get(i).checkEquals(chapter)) {
                return mPlaylist.get(i + 1);
            }
        }
        return null;
    }

    private void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    private void notifyError(Exception e) {
        for (PlayerListener l : new ArrayList<>(mListeners)) {
            l.onMediaError(currentChapter == null ? 0 : currentChapter.mBookId,
                    currentChapter == null ? 0 : currentChapter.mChapterId, e);
        }
    }

    private void setState(int state) {
        mState = state;
        for (PlayerListener l : new ArrayList<>(mListeners)) {
            l.onPlayerStateChanged(currentChapter, mBookName, state);
        }
    }
}
