package serialepub;

import java.util.HashSet;
import java.util.Set;

/**
 * Downloads of serialized EPUB books, by book file path.
 */
public class DownloadManager {
    private static final DownloadManager sInstance = new DownloadManager();
    private final TaskManager taskManager = new TaskManager();

    public static DownloadManager getInstance() {
        return sInstance;
    }

    public TaskManager getTaskManager() {
        return taskManager;
    }

    public static class TaskManager {
        private final Set<String> tasks = new HashSet<>();

        public synchronized void remove(String path) {
            tasks.remove(path);
        }
    }
}
