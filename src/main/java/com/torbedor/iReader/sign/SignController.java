/*
 * Runs the bookshelf sign-in and digest data through one process-wide instance. refresh requests
 * the sign status only when logged in and online, and requests the digest whenever online, adding
 * the reading activity when reading is enabled and the user is logged in. Sign replies are applied
 * on the main thread through mHandler. The digest is stored under mLock. Activity replies are
 * checked against mActivityGeneration, so a reset or a disable drops replies still in flight.
 * attach registers a connectivity receiver and refreshes, and startTimer repeats the refresh just
 * after each midnight until stopTimer, onPause or detach.
 */
package com.torbedor.iReader.sign;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.net.HttpTask;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import java.util.concurrent.locks.ReentrantLock;

public class SignController {
	private static final String KEY_SHOW_SIGN_DATE = "showSignDate";

    private static final String URL_PARAM_PUNCH = "&pk=client_ShfDe_Punch";

    private SignStateListener mListener;
    private boolean mSigning;
    private SignData mSignData;
    private DigestData mDigestData;
    private boolean mInitialized;
    /**
     * Bound to the main looper, so posted replies and the midnight refresh run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private BroadcastReceiver mReceiver;

    private SignActivityData mActivityData;
    /**
     * Bumped by reset and by disabling reading. A pending activity reply keeps the value from when
     * it was sent and is dropped if this has changed since.
     */
    private int mActivityGeneration;
    /**
     * Gates shouldShowHead and starts true.
     */
    private boolean mShowing = true;
    private boolean mReadingEnabled;
    private Runnable mRefreshTask = new Runnable() {
        @Override
        public void run() {
            refresh();
            // Each run books the next one, so the refresh repeats daily until the callback is
            // removed.
            scheduleRefresh();
        }
    };

    public static final String KEY_READ_TIME = "shelfReadTime";
    public static final String KEY_TOTAL_TIME = "shelfTotalTime";
    public static final String KEY_READ_DATE = "shelfReadDate";
    public static final String KEY_DEFAULT_DIGEST = "default_bookdigest";
    
    /**
     * Guards mDigestData, which updateDigest writes from the HTTP listener and getDigestData
     * reads.
     */
    private ReentrantLock mLock = new ReentrantLock();
    
    private SignController() {
    }

    public static SignController getInstance() {
        // Double-checked locking; the volatile field makes the second null check see a fully built
        // instance.
        if (instance == null) {
            synchronized (SignController.class) {
                if (instance == null) {
                    instance = new SignController();
                }
            }
        }
        return instance;
    }

    public SignActivityData getActivityData(){
    	return mActivityData;
    }
    
    public void setListener(SignStateListener listener) {
        this.mListener = listener;
    }
    
    private boolean isLoggedIn() {
        return !TextUtils.isEmpty(Account.getInstance().getUserName());
    }

    private boolean isNetworkAvailable() {
        return DeviceInfor.getLastNetType(APP.getAppContext()) != -1;
    }

    public void init(Context context) {
        // Runs once until detach clears the flag, so repeated attach calls keep the loaded data
        // and register only one receiver.
        if (mInitialized) {
            return;
        }
        mInitialized = true;
        reset();
        registerReceiver(context);
    }

    public void onNetworkChanged(boolean networkAvailable) {
        // Only missing or default sign data is reloaded when the network returns; a real reply
        // already loaded is kept.
        if (networkAvailable && (mSignData == null || mSignData.isDefault)) {
            refresh();
        }
    }

    /**
     * Back to the default sign and digest data, as for a logged-out user.
     */
    public void reset() {
        mSignData = SignUtil.createDefaultSignData();
        mDigestData = SignUtil.createDefaultDigest();
        mActivityData = null;
        // Any activity request sent before this call is ignored when it answers.
        mActivityGeneration++;
        mSigning = false;
    }

    public void onResume(Context context) {
        refresh();
    }

    private void registerReceiver(Context context) {
        // A second registration is skipped. The receiver is registered on the application context,
        // so it is not tied to the lifetime of the context passed in.
        if (mReceiver != null || context == null) {
            return;
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, android.content.Intent intent) {
                onNetworkChanged(isNetworkAvailable());
            }
        };
        context.getApplicationContext().registerReceiver(mReceiver,
                new android.content.IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }
    
    private void unregisterReceiver(Context context) {
        if (mReceiver != null && context != null) {
            context.getApplicationContext().unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }
    
    private void loadSignData() {
        // When logged out or offline this returns quietly with no callback, and the current
        // SignData stays.
        if (!isLoggedIn() || !isNetworkAvailable()) {
            return;
        }
        HttpTask task = new HttpTask(new SignHttpListener(false));
        task.get(URL.appendURLParam(URL.URL_SIGN_DATA));
    }

    public void setShowing(boolean showing) {
        mShowing = showing;
    }
    
    /**
     * Refreshes again just after the next midnight, when a new sign day starts.
     */
    private void scheduleRefresh() {
        if (mHandler == null) {
            return;
        }
        mHandler.removeCallbacks(mRefreshTask);
        java.util.Calendar next = java.util.Calendar.getInstance();
        // The next run is due at the next midnight plus 5 seconds, so at 23:00:00 the delay is
        // about 1 hour and 5 seconds. Any pending run is removed first, so only one is queued.
        next.add(java.util.Calendar.DAY_OF_YEAR, 1);
        next.set(java.util.Calendar.HOUR_OF_DAY, 0);
        next.set(java.util.Calendar.MINUTE, 0);
        next.set(java.util.Calendar.SECOND, 5);
        mHandler.postDelayed(mRefreshTask, next.getTimeInMillis() - System.currentTimeMillis());
    }

    private void requestSign() {
        // A tap while a request is running, a logged-out user or no network reports onSignFailed
        // at once without sending anything.
        if (mSigning || !isLoggedIn() || !isNetworkAvailable()) {
            if (mListener != null) {
                mListener.onSignFailed();
            }
            return;
        }
        // Set before sending, and cleared only by the SignHttpListener created with true.
        mSigning = true;
        if (mListener != null) {
            mListener.onSignStart();
        }
        HttpTask task = new HttpTask(new SignHttpListener(true));
        task.post(URL.appendURLParam(URL.URL_SIGN_DATA), new java.util.HashMap<String, String>());
    }

    public void setReadingEnabled(boolean enabled) {
        mReadingEnabled = enabled;
        // Enabling loads the digest and the activity at once. Disabling drops the activity data
        // and invalidates pending activity replies.
        if (enabled) {
            refreshDigest();
        } else {
            mActivityData = null;
            mActivityGeneration++;
        }
    }

    private void refreshDigest() {
        if (!isNetworkAvailable()) {
            return;
        }
        new HttpTask(new HttpEventListener() {
            @Override
            public void onHttpEvent(HttpEvent event, int eventType, Object data) {
                // Only event type 5 is parsed; a null parse result leaves the current digest in
                // place.
                if (eventType == 5) {
                    updateDigest(DigestData.parseBookDigest((String) data));
                }
            }
        }).get(URL.appendURLParam(URL.URL_BOOKSHELF_DIGEST));
        if (mReadingEnabled && isLoggedIn()) {
            // Captures the generation at send time for the check below.
            final int generation = mActivityGeneration;
            new HttpTask(new HttpEventListener() {
                @Override
                public void onHttpEvent(HttpEvent event, int eventType, Object data) {
                    if (eventType == 5) {
                        final SignActivityData activity = SignActivityData.parse((String) data);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The reply is applied only if reading is still enabled and no
                                // reset or disable has happened since sending; a null parse result
                                // clears mActivityData.
                                if (mReadingEnabled && generation == mActivityGeneration) {
                                    mActivityData = activity;
                                }
                            }
                        });
                    }
                }
            }).get(URL.appendURLParam(URL.URL_BOOKSHELF_DIGEST_READTIME));
        }
    }

    private void updateDigest(DigestData digest) {
        if (digest == null) {
            return;
        }
        try {
            mLock.lock();
            mDigestData = digest;
        } finally {
            mLock.unlock();
        }
    }

    public void onPause() {
        stopTimer();
    }

    public void onDestroy() {
        stopTimer();
        mListener = null;
    }

    public void addListener(SignStateListener listener) {
        setListener(listener);
    }

    public void attach(Context context) {
        init(context);
        refresh();
    }

    public void detach(Context context) {
        unregisterReceiver(context);
        // Clearing the flag lets a later attach run reset and register the receiver again;
        // onDestroy also stops the timer and drops the listener.
        mInitialized = false;
        onDestroy();
    }

    public void refresh() {
        loadSignData();
        refreshDigest();
    }

    /** force: the reading time changed, load it again too (nothing here is cached) */
    public void refresh(boolean force) {
        refresh();
    }

    /**
     * After a login: the old user's data is dropped and the new user's loaded.
     */
    public void refreshAfterResult() {
        // reset bumps the generation, so an activity reply still pending for the previous user is
        // ignored.
        reset();
        refresh();
    }

    public void update(boolean force) {
        // Reloads when forced, when there is no data, or when the data's server-derived date is
        // not today's local date, for example after midnight.
        if (force || mSignData == null || !mSignData.isToday()) {
            refresh();
        }
    }

    public void doSign() {
        // Already signed today: no request is sent and no listener callback fires.
        if (mSignData != null && mSignData.signed && mSignData.isToday()) {
            return;
        }
        requestSign();
    }

    /**
     * The shelf head opens by itself once a day while today is not signed.
     */
    public boolean shouldShowHead() {
        if (!mShowing || !isLoggedIn() || mSignData == null || (mSignData.signed && mSignData.isToday())) {
            return false;
        }
        String today = SignUtil.getTodayDate();
        if (today.equals(SPHelper.getInstance().getString(KEY_SHOW_SIGN_DATE, ""))) {
            return false;
        }
        // The date is saved before returning true, so on a given day only the first qualifying
        // call returns true.
        SPHelper.getInstance().setString(KEY_SHOW_SIGN_DATE, today);
        return true;
    }

    public boolean isSigning() {
        return mSigning;
    }

    public SignData getSignData() {
        return mSignData;
    }
    
    /**
     * Reads under mLock. getDigestData reads the field through it.
     */
    private DigestData getDigestLocked() {
        try {
            mLock.lock();
            return mDigestData;
        } finally {
            mLock.unlock();
        }
    }
    
    public DigestData getDigestData() {
        return getDigestLocked();
    }
    
    public boolean hasPendingSign() {
        return mSigning;
    }

    public void startTimer() {
        scheduleRefresh();
    }
    
    public void stopTimer() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mRefreshTask);
        }
    }

    private static volatile SignController instance;

    private static final String TAG = "SignController";
    
    private class SignHttpListener implements HttpEventListener {
        private boolean mForceReload;
        
        public SignHttpListener(boolean forceReload) {
            this.mForceReload = forceReload;
        }

        @Override
        public void onHttpEvent(HttpEvent event, int eventType, Object data) {
            // Event types other than 0 and 5 are ignored; type 0 is handled with null sign data.
            if (eventType != 0 && eventType != 5) {
                return;
            }
            final SignData sd = eventType == 5 ? SignUtil.parseSignData((String) data) : null;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A plain load answered before a sign-in finished must not undo today's sign-in.
                    boolean stale = !mForceReload && sd != null && !sd.signed && mSignData != null
                            && mSignData.signed && mSignData.isToday();
                    if (sd != null && !stale) {
                        mSignData = sd;
                        // currentTs is in seconds, while SignUtil keeps milliseconds.
                        SignUtil.setServerTime(sd.currentTs * 1000);
                    }
                    // Only the listener created by requestSign clears mSigning and reports an
                    // outcome; a null or unsigned reply reports failure.
                    if (mForceReload) {
                        mSigning = false;
                        if (mListener != null) {
                            if (sd != null && sd.signed) {
                                mListener.onSignSuccess();
                            } else {
                                mListener.onSignFailed();
                            }
                        }
                    }
                }
            });
        }
    }
}
