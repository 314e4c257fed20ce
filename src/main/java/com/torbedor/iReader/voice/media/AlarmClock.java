package com.torbedor.iReader.voice.media;

import android.os.Handler;
import android.os.Looper;

/**
 * Sleep timer: ticks every second with the time left, then stops the player.
 */
public class AlarmClock {

    public interface Callback {
        void clockTimer(long remain);

        void clockTimerFinish();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Callback mCallback;
    private long mEndTime;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long remain = mEndTime - System.currentTimeMillis();
            if (remain <= 0) {
                VoicePlayerManager.getInstance().pause();
                if (mCallback != null) {
                    mCallback.clockTimerFinish();
                }
                return;
            }
            if (mCallback != null) {
                mCallback.clockTimer(remain);
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void start(long millis) {
        cancel();
        mEndTime = System.currentTimeMillis() + millis;
        mHandler.post(mTick);
    }

    public void cancel() {
        mHandler.removeCallbacks(mTick);
    }
}
