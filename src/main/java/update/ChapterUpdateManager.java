package update;

public class ChapterUpdateManager {
    private static final ChapterUpdateManager sInstance = new ChapterUpdateManager();

    public static ChapterUpdateManager getInstance() {
        return sInstance;
    }
}
