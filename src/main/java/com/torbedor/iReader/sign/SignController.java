package com.torbedor.iReader.sign;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Process-wide holder of sign, digest and reading activity data, reached through getInstance().
 */
public class SignController {
	private static final String KEY_SHOW_SIGN_DATE = "showSignDate";

    /**
     * Begins with '&', so it must follow a URL that already has a query string.
     */
    private static final String URL_PARAM_PUNCH = "&pk=client_ShfDe_Punch";

    private SignStateListener mListener;
    private boolean mSigning;
    private SignData mSignData;
    private DigestData mDigestData;
    private boolean mInitialized;
    private Handler mHandler;
    private BroadcastReceiver mReceiver;

    private SignActivityData mActivityData;

    /**
     * ShelfReadTimeHelper reads and writes the stored values under these keys. Renaming a key
     * loses the cached values.
     */
    public static final String KEY_READ_TIME = "shelfReadTime";
    public static final String KEY_TOTAL_TIME = "shelfTotalTime";
    public static final String KEY_READ_DATE = "shelfReadDate";
    public static final String KEY_DEFAULT_DIGEST = "default_bookdigest";
    
    private ReentrantLock mLock = new ReentrantLock();
    
    private SignController() {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Created lazily on first call. The class lock is taken only while no instance exists.
     */
    public static SignController getInstance() {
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
    
    /**
     * Logged in means a non-empty user name.
     */
    private boolean isLoggedIn() {
        return !TextUtils.isEmpty(Account.getInstance().getUserName());
    }

    /**
     * A net type of -1 means no network.
     */
    private boolean isNetworkAvailable() {
        return DeviceInfor.getLastNetType(APP.getAppContext()) != -1;
    }

    public void init(Context context) {}

    public void onNetworkChanged(boolean networkAvailable) {}

    public void reset() {}

    public void onResume(Context context) {}

    private void registerReceiver(Context context) {}
    
    private void unregisterReceiver(Context context) {}
    
    private void loadSignData() {}

    public void setShowing(boolean showing) {}
    
    private void scheduleRefresh() {}

    private void requestSign() {}

    public void setReadingEnabled(boolean enabled) {}

    private void refreshDigest() {}

    private void updateDigest(DigestData digest) {}

    public void onPause() {}

    public void onDestroy() {}

    public boolean isSigning() {
        return mSigning;
    }

    public SignData getSignData() {
        return mSignData;
    }
    
    /**
     * Reads under mLock. getDigestData reads the same field without it.
     */
    private DigestData getDigestLocked() {
        try {
            mLock.lock();
            return mDigestData;
        } finally {
            mLock.unlock();
        }
    }
    
    /**
     * May return null, and callers must check. DigestLayout.bindDigest does.
     */
    public DigestData getDigestData() {
        return mDigestData;
    }
    
    public boolean hasPendingSign() {return false;}

    public void startTimer() {}
    
    public void stopTimer() {}

    private static SignController instance;

    private static final String TAG = "SignController";
    
    /**
     * One listener per request. mForceReload is fixed when it is constructed.
     */
    private class SignHttpListener implements HttpEventListener {
        private boolean mForceReload;
        
        public SignHttpListener(boolean forceReload) {
            this.mForceReload = forceReload;
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
        }

        @Override
        public void onHttpEvent(HttpEvent event, int eventType, Object data) {}
    }
}
