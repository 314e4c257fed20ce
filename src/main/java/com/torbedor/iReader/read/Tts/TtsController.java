package com.torbedor.iReader.read.Tts;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.JNI.ui.JNIMessageStrs;
import com.torbedor.iReader.Platform.Collection.behavior.BID;
import com.torbedor.iReader.Plug.Tts.TTSStatus;
import com.torbedor.iReader.read.Book.BookData;
import com.torbedor.iReader.read.Config.ConfigMgr;

/**
 * Reading aloud: speaks the current page through the device's text-to-speech engine, turns the
 * page when it is done and goes on, until stopped, the book ends or the timeout runs out.
 */
public class TtsController {
    private final Context mContext;
    private final BookData mBook;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LayoutCore mCore;
    private TtsListener mListener;
    private TextToSpeech mTts;
    private boolean mTtsReady;
    private TTSStatus mStatus = TTSStatus.Stop;
    private boolean mInterruptible = true;
    private boolean mSpeaking;
    private boolean mWaitingPage;
    private boolean mTimeoutChanging;
    /** Minutes until reading aloud stops by itself; 0: never. */
    private int mTimeout;
    private String mVoice;

    private final Runnable mTimeoutTask = new Runnable() {
        @Override
        public void run() {
            exit(BID.BidPurchaseId.notRecord, true);
        }
    };

    public TtsController(Context context, LayoutCore core, BookData book) {
        mContext = context;
        mCore = core;
        mBook = book;
    }

    public void setLayoutCore(LayoutCore core) {
        mCore = core;
    }

    public void setListener(TtsListener listener) {
        mListener = listener;
    }

    public void setTtsListener(TtsListener listener) {
        mListener = listener;
    }

    private void setStatus(TTSStatus status) {
        mStatus = status;
        if (mListener != null) {
            mListener.onStatusChange(status);
        }
    }

    public TTSStatus getStatus() {
        return mStatus;
    }

    public boolean isStatus(TTSStatus status) {
        return mStatus == status;
    }

    public boolean isInStatus(TTSStatus status) {
        return mStatus == status;
    }

    public boolean hasStatus(TTSStatus status) {
        return mStatus == status;
    }

    public boolean isPlaying() {
        return mStatus == TTSStatus.Play;
    }

    /** Reading aloud is on, playing or paused. */
    public boolean isRunning() {
        return mStatus != TTSStatus.Stop;
    }

    public boolean isWaitingPage() {
        return mWaitingPage;
    }

    // ---------- start and stop ----------

    public void start(BID.BidPurchaseId from, boolean showWindow) {
        play();
        if (showWindow && mListener != null) {
            mListener.onShowWindow();
        }
    }

    /** Enters the listening mode if not in it, starts the engine if needed and speaks the current page. */
    public void play() {
        if (!isRunning() && mListener != null) {
            mListener.onEnter();
        }
        if (mTts == null) {
            mTts = new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    mTtsReady = status == TextToSpeech.SUCCESS;
                    if (mTtsReady) {
                        mTts.setOnUtteranceProgressListener(new PageDoneListener());
                        applySpeed();
                        if (mStatus == TTSStatus.Play) {
                            speakPage();
                        }
                    }
                }
            });
        }
        setStatus(TTSStatus.Play);
        scheduleTimeout();
        if (mTtsReady) {
            speakPage();
        }
    }

    private void speakPage() {
        if (mCore == null || mTts == null) {
            return;
        }
        mWaitingPage = false;
        mTts.speak(mCore.getPageContent(), TextToSpeech.QUEUE_FLUSH, null, "page");
    }

    /** At the end of a page the next one is turned to and spoken. */
    class PageDoneListener extends UtteranceProgressListener {
        @Override
        public void onStart(String utteranceId) {
        }

        @Override
        public void onDone(String utteranceId) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mStatus == TTSStatus.Play && mCore != null) {
                        mWaitingPage = true;
                        if (!mCore.onNextPage(0, 0)) {
                            exit(BID.BidPurchaseId.reachEnd, true);
                        }
                    }
                }
            });
        }

        @Override
        public void onError(String utteranceId) {
        }
    }

    /** The page turned while waiting: go on speaking. */
    public void resumeFromPage() {
        if (mStatus == TTSStatus.Play) {
            speakPage();
        }
    }

    public void pause() {
        if (!mInterruptible || mStatus != TTSStatus.Play) {
            return;
        }
        if (mTts != null) {
            mTts.stop();
        }
        setStatus(TTSStatus.Pause);
    }

    public void pauseReading() {
        pause();
    }

    public void resume() {
        if (mStatus == TTSStatus.Pause) {
            setStatus(TTSStatus.Play);
            speakPage();
        }
    }

    public void resumeReading() {
        resume();
    }

    public void replay() {
        if (isRunning()) {
            setStatus(TTSStatus.Play);
            speakPage();
        }
    }

    public void restart(boolean fromPage) {
        replay();
    }

    public void stop() {
        if (mTts != null) {
            mTts.stop();
        }
        mHandler.removeCallbacks(mTimeoutTask);
        mWaitingPage = false;
        if (mStatus != TTSStatus.Stop) {
            setStatus(TTSStatus.Stop);
        }
    }

    public void stop(BID.BidPurchaseId from, boolean notify) {
        stop();
    }

    public void exit(BID.BidPurchaseId from, boolean notify) {
        boolean wasRunning = isRunning();
        stop();
        if (wasRunning && mListener != null) {
            mListener.onHideWindow();
            mListener.onExit();
        }
    }

    /**
     * Reading aloud waits (paused) while the window over it is open; once stopped, the engine is
     * freed and made again when reading aloud starts next time.
     */
    public void release() {
        if (isRunning()) {
            pause();
            return;
        }
        if (mTts != null) {
            mTts.shutdown();
            mTts = null;
            mTtsReady = false;
        }
    }

    /** The first or last page was reached while reading aloud: it ends there. */
    public void notifyBoundary(BID.BidPurchaseId from, boolean stop) {
        if (isRunning() && stop) {
            exit(from, true);
        }
    }

    /** A message of the engine about reading aloud; this engine sends none. */
    public void handleMessage(JNIMessageStrs msgs, int cmd, int info) {
    }

    /** A touch on the page while reading aloud shows its window. */
    public void onUserTouch() {
        if (isRunning() && mListener != null) {
            mListener.onShowWindow();
        }
    }

    public void setInterruptible(boolean interruptible) {
        mInterruptible = interruptible;
    }

    public void setSpeaking(boolean speaking) {
        mSpeaking = speaking;
    }

    // ---------- settings ----------

    private void applySpeed() {
        if (mTts != null) {
            mTts.setSpeechRate(Math.max(0.25f, ConfigMgr.getInstance().getReadConfig().mTTSSpeed / 50f));
        }
    }

    public void changeSpeed(int speed) {
        applySpeed();
    }

    public void changeVoice(String voice) {
        mVoice = voice;
    }

    public void changeMode(int mode) {
        replay();
    }

    public int getTimeout() {
        return mTimeout;
    }

    public void setTimeout(int minutes) {
        mTimeout = minutes;
        scheduleTimeout();
    }

    private void scheduleTimeout() {
        mHandler.removeCallbacks(mTimeoutTask);
        if (mTimeout > 0 && isRunning()) {
            mHandler.postDelayed(mTimeoutTask, mTimeout * 60000L);
        }
    }

    public void setTimeoutChanging(boolean changing) {
        mTimeoutChanging = changing;
    }

    public int getVoiceIndex() {
        return 0;
    }

    public int getVoiceStyle() {
        return ConfigMgr.getInstance().getReadConfig().mTTSMode;
    }

    public int getPitch() {
        return 50;
    }

    public int getVolume() {
        return 50;
    }

    public boolean getAudioFocus() {
        return true;
    }

    public int getSpeakerOption() {
        return 0;
    }

    /** The system engine needs no plugin: nothing to download or upgrade, it plays. */
    public void downloadPlugin() {
        play();
    }

    public void promptPluginUpgrade() {
        play();
    }
}
