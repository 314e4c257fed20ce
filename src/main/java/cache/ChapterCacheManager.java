package cache;

import com.torbedor.iReader.app.PATH;

import java.io.File;

/** The downloaded chapter files of an online book (named by PATH.getChapPathName). */
public class ChapterCacheManager {
    private static final ChapterCacheManager sInstance = new ChapterCacheManager();

    public static ChapterCacheManager getInstance() {
        return sInstance;
    }

    public void clear(int bookId) {
        File dir = new File(PATH.getChapPathName(bookId, 1)).getParentFile();
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        String prefix = bookId + "_";
        for (File f : files) {
            if (f.getName().startsWith(prefix)) {
                f.delete();
            }
        }
    }
}
