package report;

import com.torbedor.iReader.tools.LOG;

/** Failures of uploads are logged with the url they concern. */
public class ErrorReporter {

    private static final ErrorReporter sInstance = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return sInstance;
    }

    public void report(String url, Exception e, int type) {
        LOG.E("ErrorReporter", type + " " + url, e);
    }
}
