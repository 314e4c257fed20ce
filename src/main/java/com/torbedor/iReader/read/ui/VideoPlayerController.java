package com.torbedor.iReader.read.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torbedor.iReader.read.Book.BookData;

/**
 * Plays a video of the page (the engine names it) in a panel over the page area, with a seek bar
 * that hides itself; back or the end of the video closes it.
 */
class VideoPlayerController {
    /** The bar under the video: play/pause, position and length. */
    static class VideoControlBar extends LinearLayout {
        final ImageView videoPlayButton;
        final SeekBar videoSeekbar;
        final TextView durationText;

        VideoControlBar(Context context) {
            super(context);
            videoPlayButton = new ImageView(context);
            videoSeekbar = new SeekBar(context);
            durationText = new TextView(context);
            addView(videoPlayButton);
            addView(videoSeekbar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            addView(durationText);
        }

        void setDurationTime(String time) {
            durationText.setText(time);
        }
    }

    final Context context;
    private final ViewGroup container;
    private final Rect bounds;
    private FrameLayout panel;
    private PanelListener panelListener;
    MediaPlayer mediaPlayer;
    VideoControlBar videoController;
    View videoLayout;
    boolean buffering;
    final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && videoController != null) {
                videoController.setVisibility(View.GONE);
            } else if (msg.what == 2 && videoController != null && mediaPlayer != null) {
                videoController.videoSeekbar.setProgress(mediaPlayer.getCurrentPosition());
            }
        }
    };

    VideoPlayerController(Activity activity, BookData book, ViewGroup container, Rect bounds) {
        this.context = activity;
        this.container = container;
        this.bounds = new Rect(bounds);
    }

    void setPanelStateListener(PanelListener listener) {
        panelListener = listener;
    }

    boolean isActive() {
        return panel != null;
    }

    void show(String url) {
        openVideo(url);
    }

    void openVideo(String url) {
        releaseVideo();
        if (panelListener != null) {
            panelListener.onShowStarted();
        }
        panel = new FrameLayout(context);
        final SurfaceView surface = new SurfaceView(context);
        panel.addView(surface);
        videoLayout = new ProgressBar(context);
        panel.addView(videoLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        videoController = new VideoControlBar(context);
        videoController.videoSeekbar.setOnSeekBarChangeListener(new VideoSeekBarListener(this));
        panel.addView(videoController, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
        panel.setOnClickListener(v -> v.post(new VideoControllerRunnable(this)));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(bounds.width(), bounds.height());
        lp.leftMargin = bounds.left;
        lp.topMargin = bounds.top;
        container.addView(panel, lp);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
        mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
        mediaPlayer.setOnErrorListener(new VideoErrorListener(this));
        buffering = true;
        try {
            mediaPlayer.setDataSource(url);
            surface.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    if (mediaPlayer != null) {
                        mediaPlayer.setDisplay(holder);
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                }
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            buffering = false;
            releaseVideo();
        }
    }

    void showControl() {
        if (videoController != null) {
            videoController.setVisibility(View.VISIBLE);
            messageHandler.removeMessages(1);
            messageHandler.sendEmptyMessageDelayed(1, 5000);
        }
    }

    void releaseVideo() {
        messageHandler.removeMessages(1);
        messageHandler.removeMessages(2);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (panel != null) {
            if (panelListener != null) {
                panelListener.onHideStarted();
            }
            container.removeView(panel);
            panel = null;
            videoController = null;
            if (panelListener != null) {
                panelListener.onHidden();
            }
        }
    }

    void stop() {
        releaseVideo();
    }

    void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    void reset(int position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }

    boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isActive()) {
            releaseVideo();
            return true;
        }
        return false;
    }

    boolean onKeyUp(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && isActive();
    }
}
