package monitor;

import android.os.Handler;
import android.os.HandlerThread;

/** The thread monitor work (log writing and uploads) runs on. */
public class MonitorQueueHandler {

    private Handler mHandler;

    public synchronized void start() {
        if (mHandler == null) {
            HandlerThread t = new HandlerThread("monitor");
            t.start();
            mHandler = new Handler(t.getLooper());
        }
    }

    public synchronized void post(Runnable r) {
        start();
        mHandler.post(r);
    }
}
