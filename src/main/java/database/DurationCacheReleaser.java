package database;

import com.android.internal.util.Predicate;
import com.torbedor.iReader.tools.FILE;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * After a chapter upload, deletes each uploaded book's duration file, then drops the user's entry
 * from memory.
 */
class DurationCacheReleaser implements ReadProgressUploader.ChapterProgressListener {
    final ChapterCache cache;

    DurationCacheReleaser(ChapterCache cache) {
        this.cache = cache;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onUploaded(String username, ConcurrentHashMap<String, ConcurrentHashMap<Integer, ChapterCache.PageRecord>> books) {
        // 清除文件数据
        if (books != null && books.size() > 0) {
            // A null or empty map deletes no files, but the user's memory entry is still removed.
            Iterator<Map.Entry<String, ConcurrentHashMap<Integer, ChapterCache.PageRecord>>> bookIt = books.entrySet().iterator();
            Map.Entry<String, ConcurrentHashMap<Integer, ChapterCache.PageRecord>> bookMp;
            while (bookIt.hasNext()) {
                bookMp = bookIt.next();
                FILE.delete(cache.getDurationFilePath(username, bookMp.getKey()));
            }
        }
        // 清除内存数据
        cache.durationCache.remove(username);
    }
}
