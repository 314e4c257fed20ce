package com.torbedor.iReader.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The manifest's Application: hands the start to APP (through PluginContextWrapper), gives the
 * main-thread handler and a background runner, and the resources now in use (the app's own, or a
 * plugin's while one is shown).
 */
public class IreaderApplication extends Application {

    private static IreaderApplication sInstance;

    public Resources mNowResources;
    private Handler mHandler;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public IreaderApplication() {
        sInstance = this;
    }

    public static IreaderApplication getInstance() {
        return sInstance;
    }

    public static Resources getNowResources() {
        return sInstance == null ? null : sInstance.mNowResources;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sInstance = this;
        PluginContextWrapper.notifyApplicationAttached(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mNowResources = super.getResources();
        PluginContextWrapper.notifyApplicationCreated(this);
    }

    @Override
    public Resources getResources() {
        return mNowResources != null ? mNowResources : super.getResources();
    }

    public synchronized Handler getHandler() {
        if (mHandler == null) {
            // with no screen current, APP's messages come here: the toasts (2 text, 20 spanned) still show
            mHandler = new Handler(Looper.getMainLooper(), msg -> {
                if ((msg.what == 2 || msg.what == 20) && msg.obj != null) {
                    android.widget.Toast.makeText(this, msg.obj instanceof CharSequence ? (CharSequence) msg.obj
                            : String.valueOf(msg.obj), android.widget.Toast.LENGTH_SHORT).show();
                    return true;
                }
                return false;
            });
        }
        return mHandler;
    }

    public Handler getMainHandler() {
        return getHandler();
    }

    public void post(Runnable r) {
        getHandler().post(r);
    }

    public void postRunnable(Runnable r) {
        post(r);
    }

    public void postOnUiThread(Runnable r) {
        runOnUiThread(r);
    }

    /** runs at once on the main thread, else posts it there */
    public void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            post(r);
        }
    }

    /** runs the task on the app's background thread */
    public void runTask(Runnable r) {
        mExecutor.execute(r);
    }

    /** the screen in front, or the application when there is none */
    public Context getCurrentContext() {
        Context c = APP.getCurrActivity();
        return c != null ? c : this;
    }
}
