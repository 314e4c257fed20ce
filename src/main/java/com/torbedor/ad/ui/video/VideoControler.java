/*
 * Builds the video control overlay in code: a bottom bar holding the play/pause button and a
 * progress view, plus a back button in the top-left corner. Clicks on the play/pause button go
 * through ControlClickListener, which flips the button and reports the new state to the listener
 * set with setControlListener. updateProgress passes position and duration to the progress view.
 * setPlayState changes the button without notifying the listener, and all three constructors build
 * the same views.
 */
package com.torbedor.ad.ui.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.util.AppFileUtils;

public class VideoControler extends RelativeLayout {

    /**
     * Receives the button state after each user toggle; STATE_PLAY means the button now shows
     * play.
     */
    public interface ControlListener {
        void onStateChanged(int state);
    }

    private RelativeLayout controlBar;
    /**
     * Package-visible so ControlClickListener can read and set its state.
     */
    VideoPauseStartBtn pauseStartBtn;
    private VideoProgressView progressView;
    private VideoBackBtn backBtn;
    /**
     * May be null; ControlClickListener checks it before calling.
     */
    ControlListener controlListener;

    public VideoControler(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews(context);
    }

    public VideoControler(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public VideoControler(Context context) {
        super(context);
        setupViews(context);
    }

    private void setupViews(Context context) {
        // All sizes are dp converted to pixels; the bar is 50 dp tall and the button square
        // matches that height.
        int margin = AppFileUtils.dp(context, 10);
        int barSize = AppFileUtils.dp(context, 50);

        LayoutParams barParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barSize);
        barParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        LayoutParams btnParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Width and height override WRAP_CONTENT, so the button is a 50 dp square with 10 dp on
        // each side.
        btnParams.width = barSize;
        btnParams.height = barSize;
        btnParams.leftMargin = margin;
        btnParams.rightMargin = margin;

        LayoutParams progressParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barSize);
        // The 70 dp left margin clears the button: 10 dp margin plus 50 dp width plus 10 dp
        // margin.
        progressParams.leftMargin = AppFileUtils.dp(context, 70);

        controlBar = new RelativeLayout(context);
        controlBar.setGravity(Gravity.CENTER_VERTICAL);
        controlBar.setLayoutParams(barParams);
        controlBar.setBackgroundColor(0xDD2B2C2F);

        pauseStartBtn = new VideoPauseStartBtn(context);
        pauseStartBtn.setOnClickListener(new ControlClickListener(this));
        progressView = new VideoProgressView(context);

        controlBar.addView(pauseStartBtn, btnParams);
        controlBar.addView(progressView, progressParams);
        addView(controlBar, barParams);

        backBtn = new VideoBackBtn(context);
        // The back button is a 30 dp square set 15 dp in from the top and left, and it lies over
        // the controller rather than inside the bar.
        LayoutParams backParams = new LayoutParams(AppFileUtils.dp(context, 30), AppFileUtils.dp(context, 30));
        backParams.topMargin = AppFileUtils.dp(context, 15);
        backParams.leftMargin = AppFileUtils.dp(context, 15);
        addView(backBtn, backParams);
    }

    public void updateProgress(long position, long duration) {
        progressView.setProgress(position, duration);
    }

    public void setControlListener(ControlListener controlListener) {
        this.controlListener = controlListener;
    }

    public void setPlayState(int state) {
        if (pauseStartBtn != null) {
            pauseStartBtn.setState(state);
        }
    }

    /**
     * Exposed so the owner can attach click handling; the controller sets none itself.
     */
    public View getBackBtn() {
        return backBtn;
    }
}
