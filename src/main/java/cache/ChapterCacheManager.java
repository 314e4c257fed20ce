package cache;

public class ChapterCacheManager {
    private static final ChapterCacheManager sInstance = new ChapterCacheManager();

    public static ChapterCacheManager getInstance() {
        return sInstance;
    }
}
