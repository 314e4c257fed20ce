package chapterpay;

/**
 * Whether the chapter prices of the shelf's store books need fetching again; the shelf marks it
 * on resume.
 */
public class ChapterPayManager {

    private static final ChapterPayManager sInstance = new ChapterPayManager();

    private boolean stale;

    public static ChapterPayManager getInstance() {
        return sInstance;
    }

    public void update(boolean stale) {
        this.stale = stale;
    }
}
