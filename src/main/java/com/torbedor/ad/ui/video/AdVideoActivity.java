package com.torbedor.ad.ui.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import app.util.AppFileUtils;

/**
 * Full-screen video ad. Plays the file or address given as the intent's data (or extra "url"),
 * with a spinner while buffering. A tap pauses and shows the controls (play/pause, progress,
 * back), which hide 3 s after playing resumes. At the end it offers replay or close; Back offers
 * stop or resume.
 */
public class AdVideoActivity extends Activity {
    final Handler handler = new Handler();
    MediaView mediaView;
    VideoControler videoControler;
    Dialog controlDialog;
    private Dialog choiceDialog;
    final Runnable dismissControlRunnable = new DismissDialogRunnable(this);
    private final Runnable progressRunnable = new ProgressUpdateRunnable(this);
    private LoadingSpinnerView loadingView;
    int maxBufferPercent;
    boolean playSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mediaView = new MediaView(this);
        mediaView.setOnPreparedListener(new PreparedListener(this));
        mediaView.setOnCompletionListener(new CompletionListener(this));
        mediaView.setOnErrorListener(new ErrorListener(this));
        mediaView.setOnBufferingUpdateListener(new BufferProgressListener(this));
        mediaView.setOnInfoListener(new VideoInfoListener(this));
        mediaView.setOnClickListener(new PlayPauseClickListener(this));
        root.addView(mediaView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        loadingView = new LoadingSpinnerView(this);
        int size = AppFileUtils.dp(this, 40);
        root.addView(loadingView, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        setContentView(root);

        Uri uri = getIntent().getData();
        if (uri == null && getIntent().getStringExtra("url") != null) {
            uri = Uri.parse(getIntent().getStringExtra("url"));
        }
        if (uri == null) {
            finish();
            return;
        }
        handler.post(new DelayedSetupRunnable(this));
        mediaView.setVideoURI(uri);
        mediaView.start();
    }

    void showLoading() {
        loadingView.setVisibility(android.view.View.VISIBLE);
        loadingView.startSpin();
    }

    void hideLoading() {
        loadingView.clearAnimation();
        loadingView.setVisibility(android.view.View.GONE);
    }

    boolean isVideoPlaying() {
        return mediaView != null && mediaView.isPlaying();
    }

    void playVideo(boolean hideControls) {
        mediaView.start();
        playSuccess = true;
        AppFileUtils.hideSystemUi(this);
        if (hideControls) {
            handler.removeCallbacks(dismissControlRunnable);
            handler.postDelayed(dismissControlRunnable, 3000);
        }
    }

    /** Pauses and shows the controls. */
    void pauseVideo() {
        mediaView.pause();
        showControls();
    }

    private void showControls() {
        if (controlDialog == null) {
            videoControler = new VideoControler(this);
            videoControler.setControlListener(new ControlStateListener(this));
            videoControler.setOnClickListener(new DismissClickListener(this));
            videoControler.getBackBtn().setOnClickListener(new ExitClickListener(this));
            controlDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            controlDialog.setContentView(videoControler, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            controlDialog.setOnCancelListener(new DialogCancelListener(this));
            controlDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        videoControler.setPlayState(mediaView.isPlaying() ? VideoPauseStartBtn.STATE_PAUSE : VideoPauseStartBtn.STATE_PLAY);
        controlDialog.show();
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
    }

    void replay() {
        mediaView.seekTo(0);
        playVideo(false);
    }

    void onPlayComplete() {
        playSuccess = true;
        if (controlDialog != null && controlDialog.isShowing()) {
            controlDialog.dismiss();
        }
        choiceDialog = new AlertDialog.Builder(this)
                .setItems(new String[]{"重播", "关闭"}, new ReplayDialogClickListener(this))
                .setOnCancelListener(new FinishOnCancelListener(this))
                .show();
    }

    /** The ad was left before its end. */
    void onPlayExit() {
        handler.removeCallbacksAndMessages(null);
        if (mediaView != null) {
            mediaView.stopPlayback();
        }
    }

    @Override
    public void onBackPressed() {
        mediaView.pause();
        choiceDialog = new AlertDialog.Builder(this)
                .setItems(new String[]{"停止播放", "继续播放"}, new ResumeDialogClickListener(this))
                .setOnCancelListener(new DialogCancelListener(this))
                .show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaView != null) {
            mediaView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (controlDialog != null && controlDialog.isShowing()) {
            controlDialog.dismiss();
        }
        if (choiceDialog != null && choiceDialog.isShowing()) {
            choiceDialog.dismiss();
        }
        super.onDestroy();
    }
}
