package epubcache;

import android.util.SparseArray;

/**
 * In-memory chapter data of serialized EPUB books, by book id; dropped when a book is deleted.
 */
public class SerialEpubCache {
    private static final SparseArray<Object> sCache = new SparseArray<>();

    public static synchronized void clear(int bookId) {
        sCache.remove(bookId);
    }
}
