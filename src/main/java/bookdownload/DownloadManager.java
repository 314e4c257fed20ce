package bookdownload;

public class DownloadManager {
    private static final DownloadManager sInstance = new DownloadManager();

    public static DownloadManager getInstance() {
        return sInstance;
    }
}
