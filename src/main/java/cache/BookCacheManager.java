package cache;

public class BookCacheManager {
    private static final BookCacheManager sInstance = new BookCacheManager();

    public static BookCacheManager getInstance() {
        return sInstance;
    }
}
