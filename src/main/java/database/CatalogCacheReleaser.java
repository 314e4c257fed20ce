package database;

import com.torbedor.iReader.tools.FILE;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * After an upload, deletes the saved file of each uploaded book, then drops those books' records
 * from memory, and the user's entry once it is empty.
 */
class CatalogCacheReleaser implements ReadProgressUploader.BookProgressListener {
    final ChapterCache cache;

    CatalogCacheReleaser(ChapterCache cache) {
        this.cache = cache;
    }

    @Override
    public void onUploaded(String username, ConcurrentHashMap<String, ChapterCache.PageRecord> books) {
        Iterator<Map.Entry<String, ChapterCache.PageRecord>> bookIt = books.entrySet().iterator();
        Map.Entry<String, ChapterCache.PageRecord> bookMp;
        Map<String, ChapterCache.PageRecord> userBooks = cache.catalogCache.get(username);
        // 清除文件数据
        while (bookIt.hasNext()) {
            bookMp = bookIt.next();
            // Files and memory records are removed only for books in the uploaded map.
            FILE.delete(cache.getCatalogFilePath(username, bookMp.getKey()));
            // 清除内存数据
            if (userBooks != null) {
                userBooks.remove(bookMp.getKey());
            }
        }
        if (userBooks != null && userBooks.isEmpty()) {
            cache.catalogCache.remove(username, userBooks);
        }
    }
}
