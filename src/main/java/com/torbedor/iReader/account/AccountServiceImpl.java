/*
 * Binder-side account service that gives other packages account names, signed data and per-app
 * auth tokens. Each entry point first works out the caller's package from the binder pid or uid,
 * then reads that package's signature; two methods also require the signature to equal a fixed
 * value. Token requests start AuthorActivity in a new task, block on AccountService.lock until
 * woken, and then copy the token the activity stored in AccountService.authTokens into the
 * caller's AuthToken. Valid tokens from requestAuthorization are cached as JSON in the "auth"
 * preferences under the appId. Every public method is synchronized, so this object serves one
 * request at a time.
 */
package com.torbedor.iReader.account;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;

import com.torbedor.iReader.account.Login.ui.AuthorActivity;
import com.torbedor.iReader.tools.Util;

import org.json.JSONObject;

class AccountServiceImpl extends IAccountService.AccountServiceStub {

    final AccountService service;

    /**
     * Sent to AuthorActivity as the showLogin extra on every authorization request; callers change
     * it through setShowLogin.
     */
    private boolean showLogin = true;

    /**
     * JSON field names of one cached token entry, written by cacheToken and read back by
     * readCachedToken.
     */
    class AuthCacheKeys {
        public static final String KEY_NAME = "name";
        public static final String KEY_SIGN = "sign";
        public static final String KEY_UID = "uid";
        public static final String KEY_TOKEN = "token";
        public static final String KEY_EXPIRES = "expires";

        AuthCacheKeys() {
        }
    }

    AccountServiceImpl(AccountService service) {
        this.service = service;
    }

    @Override
    public synchronized String getAccountToken(String s) throws RemoteException {
        return Account.getInstance().buildSign(s);
    }

    @Override
    public synchronized String getSignedAuthToken(String data) throws RemoteException {
        // A caller whose package cannot be resolved gets null instead of an exception.
        String packageName = getCallingPackageName();
        if (packageName == null) {
            return null;
        }
        String signature = Util.getPackageSignatureByPackageName(service, packageName);
        if (signature == null) {
            return null;
        }
        // Only a caller whose package signature equals this fixed value gets the signed data.
        if (!"7934ddf98821f51128f8cdeda3171277".equals(signature)) {
            return null;
        }
        return new AuthSigner().sign(data, packageName, signature);
    }

    @Override
    public synchronized String getAccountUserName(String appId) throws RemoteException {
        String packageName = getCallingPackageName();
        if (packageName == null) {
            return null;
        }
        String signature = Util.getPackageSignatureByPackageName(service, packageName);
        if (signature == null) {
            return null;
        }
        // Same gate as getSignedAuthToken, but checked against a different fixed signature value.
        if (!"669f6cf679b3865988a6eb4173d0b909".equals(signature)) {
            return null;
        }
        return Account.getInstance().getUserName();
    }

    @Override
    public synchronized void setShowLogin(boolean showLogin) throws RemoteException {
        this.showLogin = showLogin;
    }

    @Override
    public synchronized boolean requestAuthorization(String appId, boolean isInteractive, AuthToken authToken) throws RemoteException {
        String packageName = getCallingPackageName();
        if (packageName == null) {
            return false;
        }
        String signature = Util.getPackageSignatureByPackageName(service, packageName);
        if (signature == null) {
            return false;
        }
        // Only non-interactive requests can be answered from the cache; interactive ones always
        // open AuthorActivity.
        if (!isInteractive) {
            if (readCachedToken(appId, packageName, signature, authToken)) {
                // we have cached token
                return true;
            }
        }
        boolean isAuthSuccess = false;
        Intent intent = new Intent(service, AuthorActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("appId", appId);
        intent.putExtra("packageSign", signature);
        intent.putExtra("packageName", packageName);
        intent.putExtra("showLogin", showLogin);
        // authFlag is 1 here and 0 in requestAuthorizationInteractive; otherwise both methods send
        // the same extras.
        intent.putExtra("authFlag", 1);
        service.startActivity(intent);
        // Blocks this binder thread until something notifies AccountService.lock, and reads
        // initialized under that same lock. An interrupt leaves isAuthSuccess false. Because the
        // method is synchronized, other calls on this object wait as well.
        synchronized (AccountService.lock) {
            try {
                AccountService.lock.wait();
                isAuthSuccess = AccountService.initialized;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (isAuthSuccess) {
            AuthToken token = AccountService.authTokens.get(appId);
            if (token != null && token.isValid()) {
                authToken.setUid(token.getUid());
                authToken.setToken(token.getToken());
                authToken.setExpire(token.getExpire());
                authToken.setErrorNo(token.getErrorNo());
            } else if (token != null) {
                authToken.setErrorNo(token.getErrorNo());
            }
        }

        // The result is taken from the caller's token, not from initialized, so a success flag
        // without a valid stored token still returns false.
        isAuthSuccess = authToken.isValid();

        // Only valid tokens are cached.
        if (isAuthSuccess) {
            cacheToken(appId, packageName, signature, authToken);
        }

        return isAuthSuccess;
    }

    @Override
    public synchronized boolean requestAuthorizationInteractive(String appId, AuthToken authToken) throws RemoteException {
        String packageName = getCallingPackageName();
        if (packageName == null) {
            return false;
        }
        String signature = Util.getPackageSignatureByPackageName(service, packageName);
        if (signature == null) {
            return false;
        }

        boolean isSuc = false;
        Intent intent = new Intent(service, AuthorActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("appId", appId);
        intent.putExtra("packageSign", signature);
        intent.putExtra("packageName", packageName);
        intent.putExtra("showLogin", showLogin);
        intent.putExtra("authFlag", 0);
        service.startActivity(intent);
        synchronized (AccountService.lock) {
            try {
                AccountService.lock.wait();
                isSuc = AccountService.initialized;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (isSuc) {
            AuthToken token = AccountService.authTokens.get(appId);
            if (token != null && token.isValid()) {
                authToken.setUid(token.getUid());
                authToken.setToken(token.getToken());
                authToken.setExpire(token.getExpire());
                authToken.setErrorNo(token.getErrorNo());
            } else if (token != null) {
                authToken.setErrorNo(token.getErrorNo());
            }
        }
        // Unlike requestAuthorization, a valid token here is returned without being written to the
        // cache.
        return authToken.isValid();
    }

    private final String getCallingPackageName() {
        String name = Util.getPackageNameByPid(service, getCallingPid());
        // If the pid lookup fails on API levels above 20, the caller's uid is tried instead; when
        // both give null, the caller is rejected.
        if (name == null && Build.VERSION.SDK_INT > 20) {
            name = Util.getPackageNameByUidForZyGame(service, getCallingUid());
        }
        return name;
    }

    private final boolean readCachedToken(String appId, String packageName, String signature, AuthToken authToken) {
        try {
            SharedPreferences sp = service.getSharedPreferences("auth", 0);
            String cachedJson = sp.getString(appId, null);
            // The uid expected in the cache is rebuilt from the current account for this appId, so
            // an entry stored under another account does not match.
            String uid = Account.getInstance().buildSign(appId);
            if (!TextUtils.isEmpty(cachedJson)) {
                JSONObject json = new JSONObject(cachedJson);
                String cachedUid = json.getString(AuthCacheKeys.KEY_UID);
                String cachedName = json.getString(AuthCacheKeys.KEY_NAME);
                String cachedSign = json.getString(AuthCacheKeys.KEY_SIGN);
                String cachedToken = json.getString(AuthCacheKeys.KEY_TOKEN);
                long cachedExpires = json.getLong(AuthCacheKeys.KEY_EXPIRES);

                // A hit needs the same uid, package name and signature, and a stored absolute
                // expiry that has not yet passed. Example: an expiry of 1,000,060,000 ms read at
                // 1,000,000,000 ms gives setExpire(60).
                if (uid.equals(cachedUid) && packageName.equals(cachedName) && signature.equals(cachedSign)
                        && cachedExpires >= System.currentTimeMillis()) {
                    authToken.setUid(cachedUid);
                    authToken.setToken(cachedToken);
                    authToken.setExpire((cachedExpires - System.currentTimeMillis()) / 1000L);
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        // Reached on a miss, on an expired or mismatched entry, or on any exception such as a
        // missing key or malformed JSON.
        return false;
    }

    private final boolean cacheToken(String appId, String packageName, String signature, AuthToken authToken) {
        try {
            SharedPreferences sp = service.getSharedPreferences("auth", 0);
            JSONObject json = new JSONObject();
            json.put(AuthCacheKeys.KEY_NAME, packageName);
            json.put(AuthCacheKeys.KEY_SIGN, signature);
            json.put(AuthCacheKeys.KEY_UID, authToken.getUid());
            json.put(AuthCacheKeys.KEY_TOKEN, authToken.getToken());
            // Turns the token's relative expiry in seconds into an absolute time in ms: expire
            // 3600 at now 1,000,000,000 stores 1,003,600,000.
            json.put(AuthCacheKeys.KEY_EXPIRES, System.currentTimeMillis() + authToken.getExpire() * 1000L);
            Util.setSetting(sp, appId, json.toString());
        } catch (Exception e) {
            return false;
        }
        return true;
    }

}
