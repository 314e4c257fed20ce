package txtcache;

/** Remembers which TXT file the reader has open, so its cached chapters belong to it. */
public class TxtBookCache {
    private static final TxtBookCache sInstance = new TxtBookCache();
    private String mPath;

    public static TxtBookCache getInstance() {
        return sInstance;
    }

    public synchronized void open(String path) {
        mPath = path;
    }

    public synchronized String getPath() {
        return mPath;
    }
}
