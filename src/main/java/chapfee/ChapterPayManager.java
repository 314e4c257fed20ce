package chapfee;

public class ChapterPayManager {
    private static final ChapterPayManager sInstance = new ChapterPayManager();

    public static ChapterPayManager getInstance() {
        return sInstance;
    }
}
