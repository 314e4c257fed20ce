package download;

public class ChapterDownloadChecker {
    private static final ChapterDownloadChecker sInstance = new ChapterDownloadChecker();

    public static ChapterDownloadChecker getInstance() {
        return sInstance;
    }
}
