/*
 * Shows the ad that AdManager finds for id "6" in a WelcomeAdView, and closes through message 15
 * on its handler. Message 22 also requests that message, and a failed load schedules it after 3
 * seconds. Closing dismisses the ad, starts the view's intent if it has one, and finishes. onStop
 * cancels a pending close and onStart sends it again, so the screen only finishes while it is not
 * stopped.
 */
package com.vellelor.iReader.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import app.model.AdItem;
import com.torbedor.ad.AdManager;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.ui.view.widget.ToastUtil;

public class ShowAdActivity extends ActivityBase {
    private WelcomeAdView adView;

    /**
     * Least time in milliseconds, counted from startTime, that the ad stays up. At 0, the delay
     * computed for message 15 is always clamped to 0.
     */
    private long minShowTime = 0L;

    private boolean stopped;

    public Handler handler = new ShowAdHandler(this);

    private long startTime;

    public ShowAdActivity() {
    }

    @Override
    protected boolean isEnableGuesture() {
        return false;
    }

    protected boolean isSupportStartShowAd() {
        return false;
    }

    protected boolean isSupportTranslucentBar() {
        return false;
    }

    protected void onCreate(Bundle savedInstanceState) {
        startTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        this.adView = new WelcomeAdView(this, this.handler);
        setContentView(this.adView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setBackgroundDrawable(null);
        this.stopped = false;
        mCurrentTime = System.currentTimeMillis();
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The ad is loaded only once the window is attached, not in onCreate.
        showAd();
    }

    protected void onResume() {
        super.onResume();
        mCurrentTime = System.currentTimeMillis();
    }

    protected void onPause() {
        super.onPause();
        mCurrentTime = System.currentTimeMillis();
    }

    private void showAd() {
        this.adView.initAd();
        AdItem item = AdManager.getInstance().findAd("6");
        // If loadAd reports failure, the screen closes itself through message 15 after 3000 ms.
        if (!this.adView.loadAd(item))
            this.handler.sendEmptyMessageDelayed(15, 3000L);
    }

    public Handler getHandler() {
        return this.handler;
    }

    protected void onStart() {
        super.onStart();
        // onStop dropped any pending message 15, so it is sent again here after a stop.
        if (this.stopped) {
            this.stopped = false;
            this.handler.sendEmptyMessage(15);
        }
    }

    public boolean isStoped() {
        return this.stopped;
    }

    protected void onStop() {
        super.onStop();
        this.stopped = true;
        this.handler.removeMessages(15);
        mCurrentTime = System.currentTimeMillis();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Message 15 closes the screen, 22 only asks for 15, and 2 falls through the switch to show
     * msg.obj as a toast. Any other code is ignored.
     */
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            default:
                return;
            case 15:
                // A closed ad view cancels further closes without finishing or launching anything.
                if (this.adView.isClosed()) {
                    this.handler.removeMessages(15);
                    return;
                }
                if (!this.stopped) {
                    // Example: 400 ms after onCreate with minShowTime 1000, the delay is 600 and
                    // 15 is retried then. At 1500 ms the delay is -500, which is clamped to 0, so
                    // the ad closes now.
                    long delayTime = System.currentTimeMillis() - this.startTime;
                    delayTime = this.minShowTime - delayTime;
                    if (delayTime < 0L)
                        delayTime = 0L;
                    if (delayTime > 0L) {
                        this.handler.sendEmptyMessageDelayed(15, delayTime);
                        return;
                    }
                    this.adView.dismissAd();
                    if (this.adView.getIntent() != null)
                        startActivity(this.adView.getIntent());
                    finish();
                    return;
                }
                return;
            case 22:
                this.handler.sendEmptyMessage(15);
                return;
            case 2:
                break;
        }
        ToastUtil.show((String) msg.obj);
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is swallowed so the ad cannot be skipped.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
            return true;
        return super.dispatchKeyEvent(event);
    }
}
