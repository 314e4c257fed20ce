/*
 * Singleton that hooks one activity lifecycle adapter into the Application; ForegroundListener
 * posts its delayedTask, a LowMemoryGcTask, five seconds after the app goes to background and
 * removes it when the app returns.
 */
package com.torbedor.iReader.app;

import android.app.Application;

public class AppLifecycleMonitor {
    // 单例对象
    private static AppLifecycleMonitor instance = null;
    // 是否已经注册
    private boolean registered = false;
    int counter = 0;
    Runnable delayedTask = new LowMemoryGcTask(this);

    private AppLifecycleMonitor() {
    }

    public static AppLifecycleMonitor getInstance() {
        if (instance == null) {
            synchronized (AppLifecycleMonitor.class) {
                instance = new AppLifecycleMonitor();
            }
        }
        return instance;
    }

    public void register(Application application) {
        registerListener(application, new ForegroundListener(this));
    }

    /**
     * Only the first call registers; later calls return without effect, even with a different
     * listener.
     */
    public void registerListener(Application application, AppLifecycleListener listener) {
        // 已经注册，直接返回
        if (registered) {
            return;
        }
        ActivityLifecycleAdapter stateWatcher = new ActivityLifecycleAdapter(this, listener);
        application.registerActivityLifecycleCallbacks(stateWatcher);
        registered = true;
    }
}
