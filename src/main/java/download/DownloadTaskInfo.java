package download;

/** A queued book download: where it comes from and where it goes. */
public class DownloadTaskInfo {
    private final String mUrl;
    private final String mPath;

    public DownloadTaskInfo(String url, String path) {
        mUrl = url;
        mPath = path;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getPath() {
        return mPath;
    }
}
