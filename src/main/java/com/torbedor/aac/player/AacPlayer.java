package com.torbedor.aac.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.torbedor.aac.datasource.AacDrmDataSource;
import com.torbedor.aac.datasource.AacNetDataSource;
import com.torbedor.aac.net.AacDownloader;

/**
 * Plays one audio file that its downloader fills from the chapter's URL. The decoder reads the
 * file through the DRM source on an AacPrepareThread, then MediaPlayer plays it. When bytes are
 * missing, ErrorRunnable stops playback and has the downloader fetch them from the error's offset;
 * once they are there the file is prepared again, and a second failure is reported. The listeners
 * are called on the main thread, never after release().
 */
public class AacPlayer implements AacPrepareThread.IPrepareListener, AacDownloader.Listener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    public interface Listener {
        void onPrepared(AacPlayer player);

        void onCompletion(AacPlayer player);

        void onError(AacPlayer player, AacError error);
    }

    public interface OnloadingListener {
        void onloading();
    }

    final Object mLock = new Object();
    AacError mAacError;
    /** percent played when the source failed: the file is read whole while preparing, so 0 here */
    float mPercentPosition;
    AacDownloader mDownloader;
    OnloadingListener mOnloadingListener;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mPath;
    private final long mLength;
    private final String mUrl;
    private Listener mListener;
    private AacPrepareThread mPrepareThread;
    private MediaPlayer mMediaPlayer;
    private boolean mReleased;

    /** length: the file's whole size in bytes, 0 or less when not known */
    public AacPlayer(String path, long length, String url) {
        mPath = path;
        mLength = length;
        mUrl = url;
        mDownloader = new AacDownloader(url, path, this);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setOnloadingListener(OnloadingListener listener) {
        mOnloadingListener = listener;
    }

    public void prepareAsync() {
        mPrepareThread = new AacPrepareThread(new AacDecoder(),
                new AacDrmDataSource(new AacNetDataSource(mPath, mLength)), mUrl);
        mPrepareThread.setPrepareLisetener(this);
        mPrepareThread.start();
    }

    @Override
    public void onPrepareComplete(AacPrepareThread aacPrepareThread) {
        post(new Runnable() {
            @Override
            public void run() {
                open();
            }
        });
    }

    @Override
    public void onPrepareError(AacPrepareThread aacPrepareThread, final AacError error) {
        synchronized (mLock) {
            if (mAacError == null) {
                post(new ErrorRunnable(this, error));
                return;
            }
        }
        // the bytes fetched again did not make the file whole
        post(new Runnable() {
            @Override
            public void run() {
                mListener.onError(AacPlayer.this, error);
            }
        });
    }

    @Override
    public void onDownloadFinish() {
        post(new Runnable() {
            @Override
            public void run() {
                prepareAsync();
            }
        });
    }

    @Override
    public void onDownloadError() {
        post(new Runnable() {
            @Override
            public void run() {
                mListener.onError(AacPlayer.this, mAacError);
            }
        });
    }

    private void open() {
        synchronized (mLock) {
            mAacError = null;
        }
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setDataSource(mPath);
            mMediaPlayer.prepare();
        } catch (Exception e) {
            onError(mMediaPlayer, 0, 0);
            return;
        }
        mListener.onPrepared(this);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mListener.onCompletion(this);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mp.release();
        mMediaPlayer = null;
        mListener.onError(this, new AacError(EnumError.DATA_BAD));
        return true;
    }

    public void start() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    public void pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    public void seekTo(int msec) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(msec);
        }
    }

    public int getCurrentPosition() {
        return mMediaPlayer == null ? 0 : mMediaPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return mMediaPlayer == null ? 0 : mMediaPlayer.getDuration();
    }

    public void setSpeed(float speed) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setPlaybackParams(mMediaPlayer.getPlaybackParams().setSpeed(speed));
        }
    }

    public void release() {
        mReleased = true;
        if (mPrepareThread != null) {
            mPrepareThread.cancel();
        }
        stopInner();
    }

    void stopInner() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void post(final Runnable runnable) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mReleased) {
                    runnable.run();
                }
            }
        });
    }
}
