package chapfee;

public class FeeDownloadManager {
    private static final FeeDownloadManager sInstance = new FeeDownloadManager();

    public static FeeDownloadManager getInstance() {
        return sInstance;
    }
}
