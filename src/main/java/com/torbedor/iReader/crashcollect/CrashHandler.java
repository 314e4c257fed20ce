package com.torbedor.iReader.crashcollect;

import android.app.Application;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Writes the stack of an uncaught exception (and of reported "custom" crashes) to the log folder
 * for the log upload, then lets the default handler end the process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler sInstance = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefault;

    public static CrashHandler getInstance() {
        return sInstance;
    }

    public void init(Application app, boolean debug) {
        // a second start finds this handler installed (with no default before it): never pass on to itself
        if (mDefault == null && Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefault = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    private static void save(String kind, Throwable e) {
        StringWriter w = new StringWriter();
        e.printStackTrace(new PrintWriter(w));
        FILE.writePathContent(PATH.getLogDir() + kind + "_" + System.currentTimeMillis() + ".log", w.toString());
    }

    /** a caught problem worth reporting like a crash, without ending the app */
    public static void throwCustomCrash(Throwable e) {
        LOG.e("custom crash", e);
        save("custom", e);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        save("crash", e);
        if (mDefault != null) {
            mDefault.uncaughtException(t, e);
        }
    }
}
