package com.torbedor.iReader.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Counts started screens: the first start is the app coming to the front, the last stop it going back. */
class ActivityLifecycleAdapter implements Application.ActivityLifecycleCallbacks {

    final AppLifecycleMonitor monitor;
    final AppLifecycleListener listener;

    ActivityLifecycleAdapter(AppLifecycleMonitor monitor, AppLifecycleListener listener) {
        this.monitor = monitor;
        this.listener = listener;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (monitor.counter++ == 0) {
            listener.onAppForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--monitor.counter == 0) {
            listener.onAppBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
