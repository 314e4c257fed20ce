/*
 * Bound service that gives clients an AccountServiceImpl binder, calling APP.initAPPData in its
 * constructor so app data is set up before any bind. The static authTokens map, initialized flag
 * and lock are shared across the whole process.
 */
package com.torbedor.iReader.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.app.APP;

/**
 * 账户管理对外服务类
 */
public class AccountService extends Service {

    public static ArrayMap<String, AuthToken> authTokens = new ArrayMap<String, AuthToken>();
    public static boolean initialized = false;
    public static Object lock = new Object();
    private final IAccountService.AccountServiceStub binder = new AccountServiceImpl(this);
    private static final String AUTH_TAG = "auth";
    private static final String KEY_ONE = "YOUR_AUTH_KEY_1";
    private static final String KEY_TWO = "YOUR_AUTH_KEY_2";

    public AccountService() {
        APP.initAPPData();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

}
