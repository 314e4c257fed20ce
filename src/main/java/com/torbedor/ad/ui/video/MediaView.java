package com.torbedor.ad.ui.video;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.MediaController;

/**
 * A SurfaceView that plays one video with a MediaPlayer, opened once its surface exists; like the
 * platform's VideoView, a start or seek asked for before preparing is carried out when prepared.
 */
public class MediaView extends SurfaceView {
    final String TAG = "MediaView";

    MediaPlayer mediaPlayer;
    MediaController mediaController;
    android.view.SurfaceHolder surfaceHolder;
    MediaPlayer.OnCompletionListener onCompletionListener;
    MediaPlayer.OnErrorListener onErrorListener;
    MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    private MediaPlayer.OnInfoListener onInfoListener;

    private Uri uri;
    boolean isPrepared;
    boolean startWhenPrepared;
    int seekWhenPrepared;
    int videoWidth;
    int videoHeight;
    int surfaceWidth;
    int surfaceHeight;
    int bufferPercent;

    public MediaView(Context context) {
        super(context);
        init();
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getHolder().addCallback(new SurfaceCallback(this));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        startWhenPrepared = false;
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    void openVideo() {
        if (uri == null || surfaceHolder == null) {
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new MediaViewPreparedListener(this));
            mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));
            isPrepared = false;
            mediaPlayer.setOnCompletionListener(new MediaViewCompletionListener(this));
            mediaPlayer.setOnErrorListener(new MediaViewErrorListener(this));
            mediaPlayer.setOnBufferingUpdateListener(new MediaBufferingListener(this));
            if (onBufferingUpdateListener != null) {
                mediaPlayer.setOnBufferingUpdateListener(new ChainedBuffering(this, onBufferingUpdateListener));
            }
            mediaPlayer.setOnInfoListener(onInfoListener);
            bufferPercent = 0;
            mediaPlayer.setDataSource(getContext(), uri);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            if (onErrorListener != null) {
                onErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void setMediaController(MediaController controller) {
        mediaController = controller;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
        onBufferingUpdateListener = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        onInfoListener = l;
    }

    public void start() {
        if (mediaPlayer != null && isPrepared) {
            mediaPlayer.start();
            startWhenPrepared = false;
        } else {
            startWhenPrepared = true;
        }
    }

    public void pause() {
        if (mediaPlayer != null && isPrepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        startWhenPrepared = false;
    }

    public void seekTo(int msec) {
        if (mediaPlayer != null && isPrepared) {
            mediaPlayer.seekTo(msec);
        } else {
            seekWhenPrepared = msec;
        }
    }

    public boolean isPrepared() {
        return isPrepared;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && isPrepared && mediaPlayer.isPlaying();
    }

    public int getDuration() {
        return mediaPlayer != null && isPrepared ? mediaPlayer.getDuration() : -1;
    }

    public int getCurrentPosition() {
        return mediaPlayer != null && isPrepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else if (videoWidth * height < width * videoHeight) {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    /** Keeps bufferPercent up to date and tells the outside listener as well. */
    private static class ChainedBuffering implements MediaPlayer.OnBufferingUpdateListener {
        private final MediaBufferingListener own;
        private final MediaPlayer.OnBufferingUpdateListener other;

        ChainedBuffering(MediaView view, MediaPlayer.OnBufferingUpdateListener other) {
            this.own = new MediaBufferingListener(view);
            this.other = other;
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            own.onBufferingUpdate(mp, percent);
            other.onBufferingUpdate(mp, percent);
        }
    }
}
