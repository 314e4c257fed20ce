package download;

import java.util.HashSet;
import java.util.Set;

/**
 * Paths of books whose download finished in this run; a deleted book leaves the list.
 */
public class DownloadRecordManager {
    private static final DownloadRecordManager sInstance = new DownloadRecordManager();
    private final Set<String> records = new HashSet<>();

    public static DownloadRecordManager getInstance() {
        return sInstance;
    }

    public synchronized void remove(String path) {
        records.remove(path);
    }
}
