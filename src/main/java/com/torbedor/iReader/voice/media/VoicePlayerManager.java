package com.torbedor.iReader.voice.media;

import android.text.TextUtils;

import com.torbedor.aac.net.AacCache;
import com.torbedor.aac.player.AacError;
import com.torbedor.aac.player.AacPlayer;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.voice.entity.ChapterBean;
import com.torbedor.iReader.voice.exception.MediaException;

import java.io.File;
import java.util.ArrayList;

import action.ActionCallback;
import cartoon.download.CartoonChapterLoader;
import result.ActionResult;
import theme.PlayEntryViews;

/**
 * Plays one chapter at a time through AacPlayer, from its downloaded file (or, fetched from its
 * media URL, asked of the server first when not known, from the audio cache) and tells the
 * listeners: state 3 playing, 4 paused, 0 stopped.
 */
public class VoicePlayerManager implements AacPlayer.Listener, AacPlayer.OnloadingListener {

    public static final int STATE_STOP = 0;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSE = 4;

    private static final VoicePlayerManager sInstance = new VoicePlayerManager();

    public ChapterBean currentChapter;
    public boolean showDialog = true;

    private final ArrayList<PlayerListener> mListeners = new ArrayList<>();
    private ArrayList<ChapterBean> mPlaylist = new ArrayList<>();
    private String mBookName;
    private AacPlayer mPlayer;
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
        if (mState != STATE_STOP) {
            setState(STATE_STOP);
        }
        currentChapter = chapter;
        if (TextUtils.isEmpty(chapter.mFilePath) && TextUtils.isEmpty(chapter.mMediaUrl)) {
            requestMediaUrl(chapter);
            return;
        }
        String src = !TextUtils.isEmpty(chapter.mFilePath) ? chapter.mFilePath
                : new File(AacCache.instance().getCacheDir(), chapter.mBookId + "_" + chapter.mChapterId).getPath();
        for (PlayerListener l : new ArrayList<>(mListeners)) {
            l.loadPlayTasker(chapter.mBookId, chapter.mChapterId);
        }
        try {
            mPlayer = new AacPlayer(src, sizeOf(chapter), chapter.mMediaUrl);
            mPlayer.setListener(this);
            mPlayer.setOnloadingListener(this);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            LOG.e(e);
            release();
            notifyError(e);
        }
    }

    /**
     * A programme neither downloaded nor fetched yet: its media URL, as a download asks it (the
     * "down" action; not bought: an error), then it plays if it is still the one asked for.
     */
    private void requestMediaUrl(final ChapterBean chapter) {
        new CartoonChapterLoader(chapter.mType, chapter.mBookId).send(false, chapter.mChapterId, "down", 1, new ActionCallback<ActionResult>() {
            @Override
            public void onActionCancel(ActionResult result) {
            }

            @Override
            public void onActionFailed(final ActionResult result) {
                IreaderApplication.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (currentChapter == chapter) {
                            notifyError(result.exception);
                        }
                    }
                });
            }

            @Override
            public void onActionSuccess(ActionResult result) {
                chapter.mMediaUrl = result.responseData;
                IreaderApplication.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (currentChapter == chapter && mPlayer == null) {
                            play(chapter);
                        }
                    }
                });
            }
        }, 0);
    }

    @Override
    public void onPrepared(AacPlayer mp) {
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
    public void onCompletion(AacPlayer mp) {
        ChapterBean next = nextOf(currentChapter);
        if (next != null) {
            play(next);
        } else {
            stop();
            currentChapter.mPosition = 0;
        }
    }

    @Override
    public void onError(AacPlayer mp, AacError error) {
        release();
        setState(STATE_STOP);
        notifyError(new MediaException("media error " + error.mError, error));
    }

    /** the chapter file's bytes are fetched again: the listeners show loading */
    @Override
    public void onloading() {
        for (PlayerListener l : new ArrayList<>(mListeners)) {
            l.loadPlayTasker(currentChapter.mBookId, currentChapter.mChapterId);
        }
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
            applySpeed();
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
            mPlayer.setSpeed(mSpeed);
        } catch (Exception e) {
            LOG.e(e);
        }
    }

    /** the whole file's size in bytes (mSize), -1 when not known */
    private static long sizeOf(ChapterBean chapter) {
        try {
            return Long.parseLong(chapter.mSize);
        } catch (NumberFormatException e) {
            return -1;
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
        PlayEntryViews.setShowing(state != STATE_STOP);
        for (PlayerListener l : new ArrayList<>(mListeners)) {
            l.onPlayerStateChanged(currentChapter, mBookName, state);
        }
    }
}
