package download;

import com.torbedor.iReader.voice.entity.Relation;

import java.util.HashSet;
import java.util.Set;

/** Which chapters of a book's audio version are being downloaded. */
public class ChapterDownloadChecker {
    private static final ChapterDownloadChecker sInstance = new ChapterDownloadChecker();
    private final Set<String> mDownloading = new HashSet<>();

    public static ChapterDownloadChecker getInstance() {
        return sInstance;
    }

    public synchronized void setDownloading(int bookId, int chapterId, boolean downloading) {
        if (downloading) {
            mDownloading.add(bookId + "_" + chapterId);
        } else {
            mDownloading.remove(bookId + "_" + chapterId);
        }
    }

    public synchronized boolean isDownloading(Relation relation, int type, int chapterId) {
        return relation != null && relation.isValid() && mDownloading.contains(relation.relationBookId + "_" + chapterId);
    }
}
