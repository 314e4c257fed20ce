package cache;

/** The cached files of an online book: its downloaded chapters. */
public class BookCacheManager {
    private static final BookCacheManager sInstance = new BookCacheManager();

    public static BookCacheManager getInstance() {
        return sInstance;
    }

    public void clear(int bookId) {
        ChapterCacheManager.getInstance().clear(bookId);
    }
}
