package scheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs plugin work (install, update) on its own thread between start and stop. */
public class PluginScheduler {

    private static final PluginScheduler sInstance = new PluginScheduler();
    private ExecutorService mExecutor;

    public static PluginScheduler getInstance() {
        return sInstance;
    }

    public synchronized void start() {
        if (mExecutor == null || mExecutor.isShutdown()) {
            mExecutor = Executors.newSingleThreadExecutor();
        }
    }

    public synchronized void schedule(Runnable task) {
        start();
        mExecutor.execute(task);
    }

    public synchronized void stop() {
        if (mExecutor != null) {
            mExecutor.shutdown();
        }
    }

    public synchronized void release() {
        mExecutor = null;
    }
}
