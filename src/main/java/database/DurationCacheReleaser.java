package database;

import com.torbedor.iReader.tools.FILE;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * After a chapter upload, deletes each uploaded book's duration file, then drops those books'
 * records from memory, and the user's entry once it is empty.
 */
class DurationCacheReleaser implements ReadProgressUploader.ChapterProgressListener {
    final ChapterCache cache;

    DurationCacheReleaser(ChapterCache cache) {
        this.cache = cache;
    }

    @Override
    public void onUploaded(String username, ConcurrentHashMap<String, ConcurrentHashMap<Integer, ChapterCache.PageRecord>> books) {
        ConcurrentHashMap<String, ConcurrentHashMap<Integer, ChapterCache.PageRecord>> userBooks = cache.durationCache.get(username);
        // 清除文件数据
        if (books != null && books.size() > 0) {
            // A null or empty map deletes no files and drops no records.
            Iterator<Map.Entry<String, ConcurrentHashMap<Integer, ChapterCache.PageRecord>>> bookIt = books.entrySet().iterator();
            Map.Entry<String, ConcurrentHashMap<Integer, ChapterCache.PageRecord>> bookMp;
            while (bookIt.hasNext()) {
                bookMp = bookIt.next();
                FILE.delete(cache.getDurationFilePath(username, bookMp.getKey()));
                // 清除内存数据
                if (userBooks != null) {
                    userBooks.remove(bookMp.getKey());
                }
            }
        }
        if (userBooks != null && userBooks.isEmpty()) {
            cache.durationCache.remove(username, userBooks);
        }
    }
}
