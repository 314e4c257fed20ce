package downloader;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The books whose chapters are being downloaded, by path.
 */
public class ChapterDownloadManager {

    private static final ChapterDownloadManager sInstance = new ChapterDownloadManager();

    private final Set<String> paths = Collections.synchronizedSet(new HashSet<String>());

    public static ChapterDownloadManager getInstance() {
        return sInstance;
    }

    public boolean contains(String path) {
        return paths.contains(path);
    }
}
