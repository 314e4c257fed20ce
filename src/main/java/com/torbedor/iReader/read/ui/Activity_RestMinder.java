/*
 * Shows a rest lock screen that counts down for the time given in the launch intent, ten minutes
 * by default. onCreate reads that time and clears the stored lock time; onPostCreate sets the end
 * time to creation time plus the countdown, starts RestCountDownTimer and plays the circle
 * animation. While paused and not finishing the end time is kept in SPHelper under
 * key_rest_remind_lock_time; finish clears it, cancels the timer and asks RestMindManager to
 * schedule the next reminder. The back and volume keys are swallowed, and the button opens
 * LockDialog.
 */
package com.torbedor.iReader.read.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.WHRatioImageView;
import com.torbedor.iReader.widget.RemindCountDownView;
import com.torbedor.read.school.R;
import device.DeviceUtil;
import rest.remind.RestMindManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * K12休息提醒锁机界面
 */

public class Activity_RestMinder extends ActivityBase implements View.OnClickListener {

    private Button                 lockButton;
    private CountDownTimer         countDownTimer;
    /**
     * Milliseconds to count down, 600000 when the intent has none.
     */
    private long                   countDownMillis;
    /**
     * Holds the creation time until onPostCreate moves it forward by countDownMillis.
     */
    private Calendar               endTime;
    public static final String     EXTRA_COUNT_DOWN_TIME  = "countDownTime";
    /**
     * The circles slide right and up by 20 dp during the enter animation.
     */
    private int                    animOffset = Util.dipToPixel2(APP.getAppContext(), 20);
    RemindCountDownView            countDownView;
    View                           outerCircleView;
    View                           innerCircleView;
    private WHRatioImageView       restCup;
    LockDialog                     lockDialog;
    /**
     * Set in finish and onDestroy.
     */
    boolean                        finishing;
    private RelativeLayout         rootLayout;

    public Activity_RestMinder() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.read_restminder);
        rootLayout = (RelativeLayout) findViewById(R.id.remain);
        outerCircleView = findViewById(R.id.restreminder_z);
        innerCircleView = findViewById(R.id.restreminder_zz);
        lockButton = (Button) findViewById(R.id.btn_select);
        countDownView = (RemindCountDownView) findViewById(R.id.countdown);
        restCup = (WHRatioImageView) findViewById(R.id.rest_cup);
        restCup.setRatio(0.9877676F);
        countDownMillis = getIntent().getLongExtra(EXTRA_COUNT_DOWN_TIME, 10 * 60 * 1000);

        if(DeviceUtil.isStatusBarTranslucent()) {
            // With a translucent status bar the cup image is made shorter by the status bar
            // height.
            restCup.getLayoutParams().height -= Util.getStatusBarHeight();
        }
        lockButton.setOnClickListener(this);
        endTime = Calendar.getInstance();
        // Any lock time stored by an earlier pause is cleared on create, and again on each new
        // intent.
        SPHelper.getInstance().setLong("key_rest_remind_lock_time", 0);
    }

    /**
     * Both circles grow from zero, fade in and slide by animOffset over one second; the inner
     * circle starts 200 ms after the outer.
     */
    public void playEnterAnimation() {
        ObjectAnimator quitScaleX = ObjectAnimator.ofFloat(outerCircleView, "scaleX", 0f, 1);
        ObjectAnimator quitScaleY = ObjectAnimator.ofFloat(outerCircleView, "scaleY", 0f, 1);
        ObjectAnimator quitTransX = ObjectAnimator.ofFloat(outerCircleView, "translationX", 0,  animOffset);
        ObjectAnimator quitTransY = ObjectAnimator.ofFloat(outerCircleView, "translationY", 0, -animOffset);
        ObjectAnimator quitAlpha = ObjectAnimator.ofFloat(outerCircleView, "alpha", 0f, 1f);
        AnimatorSet quitAnimatorSet = new AnimatorSet();
        quitAnimatorSet.addListener(new OuterCircleAnimListener(this));
        quitAnimatorSet.playTogether(quitScaleX, quitScaleY, quitAlpha, quitTransX, quitTransY);
        quitAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        quitAnimatorSet.setDuration(1000);
        quitAnimatorSet.start();

        ObjectAnimator selectScaleX = ObjectAnimator.ofFloat(innerCircleView, "scaleX", 0f, 1);
        ObjectAnimator selectScaleY = ObjectAnimator.ofFloat(innerCircleView, "scaleY", 0f, 1);
        ObjectAnimator selectAlpha = ObjectAnimator.ofFloat(innerCircleView, "alpha", 0f, 1f);
        ObjectAnimator selectTransX = ObjectAnimator.ofFloat(innerCircleView, "translationX", 0, animOffset);
        ObjectAnimator selectTransY = ObjectAnimator.ofFloat(innerCircleView, "translationY", 0, -animOffset);
        AnimatorSet selectAnimatorSet = new AnimatorSet();
        selectAnimatorSet.addListener(new InnerCircleAnimListener(this));
        selectAnimatorSet.playTogether(selectScaleX, selectScaleY, selectAlpha,selectTransX, selectTransY);
        selectAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        selectAnimatorSet.setDuration(1000);
        selectAnimatorSet.setStartDelay(200);
        selectAnimatorSet.start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SPHelper.getInstance().setLong("key_rest_remind_lock_time", 0);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SimpleDateFormat fdateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        LOG.e( "Activity_RestMinder Today is:"+fdateFormat.format(endTime.getTime()) );
        // For example, created at 10:00:00 with 600000 ms gives an end time of 10:10:00.
        endTime.setTimeInMillis( endTime.getTimeInMillis()+countDownMillis );
        LOG.e( "Activity_RestMinder after is:"+fdateFormat.format(endTime.getTime()) );
        // The timer runs one second longer than the countdown and ticks every second, so the
        // default runs 601 seconds.
        countDownTimer = new RestCountDownTimer(this, countDownMillis + 1000, 1000);
        countDownTimer.start();
        playEnterAnimation();
    }


    @Override
    protected boolean isEnableGuesture() {
        return false;
    }

    @Override
    protected boolean isSupportStartShowAd() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        LOG.e( "Activity_RestMinder onPause:"+endTime.getTimeInMillis()+"isFinishing:"+isFinishing() );
        // The end time is stored only when pausing without finishing; finish stores 0 instead.
        if( !isFinishing() )
        SPHelper.getInstance().setLong("key_rest_remind_lock_time", endTime.getTimeInMillis());
    }

    /**
     * Unlocking goes through the dialog, and RestMinderDismissListener gets its callback.
     */
    private void clearCurrActivity() {
        lockDialog = new LockDialog(this, false);
        lockDialog.setCallback(new RestMinderDismissListener(this));
        // Unlocking goes through LockDialog, shown over the root's parent. The button does
        // not finish the activity itself.
        lockDialog.show((ViewGroup) rootLayout.getParent());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Volume presses are consumed on both key down and key up, so they have no effect
            // here.
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int  keyCode = event.getKeyCode() ;
        // Back is consumed for every action, so it cannot close the lock screen.
        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void finish() {
        // The dialog is dismissed and finishing marked before super.finish; the timer is cancelled
        // afterwards so it does not keep ticking.
        if (lockDialog != null) {
            lockDialog.dismiss();
        }
        finishing = true;
        super.finish();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        LOG.e("Activity_RestMinder finish:"+endTime.getTimeInMillis());
       SPHelper.getInstance().setLong("key_rest_remind_lock_time", 0);
        // The next reminder is scheduled on each finish.
        RestMindManager.getInstance().scheduleRestMind();
        Util.overridePendingTransition(this, 0, 0);
    }

    @Override
    protected void onDestroy() {
        finishing = true;
        super.onDestroy();
        LOG.e( "Activity_RestMinder onDestroy:"+endTime.getTimeInMillis() );
    }

    @Override
    public void onClick(View v) {
        if (v == lockButton) {
            clearCurrActivity();
        }

    }

}
