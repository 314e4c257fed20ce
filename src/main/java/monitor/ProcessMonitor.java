package monitor;

/** Watches that the app keeps responding while in front; paused in the back, resumed in front. */
public class ProcessMonitor {

    private static ProcessMonitor sInstance;
    private boolean mPaused;

    public static synchronized boolean isRunning() {
        return sInstance != null;
    }

    public static synchronized ProcessMonitor getInstance() {
        if (sInstance == null) {
            sInstance = new ProcessMonitor();
        }
        return sInstance;
    }

    public void pause() {
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
    }
}
