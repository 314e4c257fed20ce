package bookdownload;

public class ChapterDownloader {
    private static final ChapterDownloader sInstance = new ChapterDownloader();

    public static ChapterDownloader getInstance() {
        return sInstance;
    }
}
