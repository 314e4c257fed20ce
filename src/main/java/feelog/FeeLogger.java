package feelog;

import com.torbedor.iReader.tools.LOG;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The trace of the chapter-fee steps of the book being read, written to the log when reported. */
public class FeeLogger {
    private static final FeeLogger sInstance = new FeeLogger();
    private final List<String> mEntries = new ArrayList<>();

    public static FeeLogger getInstance() {
        return sInstance;
    }

    public synchronized void append(String entry) {
        mEntries.add(entry);
    }

    public synchronized void log(String entry) {
        mEntries.add(entry);
    }

    public synchronized void log(Map<String, String> entry) {
        mEntries.add(String.valueOf(entry));
    }

    public synchronized void clear() {
        mEntries.clear();
    }

    public synchronized void reset() {
        mEntries.clear();
    }

    public synchronized List<String> getEntries() {
        return new ArrayList<>(mEntries);
    }

    /** Writes the trace with the error's details to the log and starts a new trace. */
    public synchronized void report(Map<String, String> detail) {
        LOG.E("FeeLogger", mEntries + " " + detail);
        mEntries.clear();
    }

    public synchronized void upload(Map<String, String> detail) {
        report(detail);
    }
}
