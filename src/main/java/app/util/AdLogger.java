package app.util;

import com.torbedor.iReader.tools.LOG;

/** Log output of the ad code. */
public class AdLogger {

    public static void debug(String tag, String msg) {
        LOG.D(tag, msg);
    }

    public static void info(String tag, String msg) {
        LOG.I(tag, msg);
    }

    public static void error(String tag, String msg) {
        LOG.E(tag, msg);
    }
}
