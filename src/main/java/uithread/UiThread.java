package uithread;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread. */
public class UiThread {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void post(Runnable r) {
        sHandler.post(r);
    }
}
