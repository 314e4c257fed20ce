package bookdownload;

import com.torbedor.iReader.app.URL;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

import java.util.HashMap;
import java.util.Map;

import chapter.ChapterLoadCallback;
import chapter.ChapterLoadTask;
import pay.TokenEncoder;
import serialepub.EpubResDownloadTask;

/**
 * Downloads the reader needs besides chapters: EPUB resources and DRM tokens. Each ends in its
 * callback with the saved path (or token) and whether it worked.
 */
public class DownloadManager {
    private static final DownloadManager sInstance = new DownloadManager();
    private final Map<String, HttpTask> mPending = new HashMap<>();
    private boolean mCanceled;

    public static DownloadManager getInstance() {
        return sInstance;
    }

    public synchronized boolean isCanceled() {
        return mCanceled;
    }

    public synchronized void setCanceled(boolean canceled) {
        mCanceled = canceled;
    }

    public synchronized boolean hasPending(String key) {
        for (String k : mPending.keySet()) {
            if (k.startsWith(key)) {
                return true;
            }
        }
        return false;
    }

    public synchronized void cancelAll() {
        for (HttpTask task : mPending.values()) {
            task.cancel();
        }
        mPending.clear();
        mCanceled = true;
    }

    public void execute(EpubResDownloadTask res, ChapterLoadCallback callback) {
        start(res.bookId + "_res_" + res.savePath, res.url, res.savePath, new ChapterLoadTask(res.bookId, 0), callback);
    }

    /** Asks the DRM server for the chapter's token; the licence server may refuse. */
    public void request(TokenEncoder encoder, ChapterLoadCallback callback) {
        String url = URL.appendURLParam(URL.URL_DRM_CHAP_TOKEN_DOWNLOAD + "?bid=" + encoder.bookId
                + "&cid=" + (encoder.chapterIndex + 1) + "&trial=" + (encoder.isTrial ? 1 : 0));
        start(encoder.bookId + "_token_" + encoder.chapterIndex, url, null, new ChapterLoadTask(encoder.bookId, encoder.chapterIndex + 1), callback);
    }

    private void start(final String key, String url, final String savePath, final ChapterLoadTask task, final ChapterLoadCallback callback) {
        HttpTask http = new HttpTask();
        http.setListener(new HttpEventListener() {
            @Override
            public void onHttpEvent(HttpEvent event, int type, Object data) {
                if (type == 7 || type == 6 || type == 0) {
                    synchronized (DownloadManager.this) {
                        mPending.remove(key);
                    }
                    boolean ok = type != 0;
                    if (ok && type == 6) {
                        TokenEncoder.setToken((byte[]) data);
                    }
                    if (callback != null) {
                        callback.onFinish(task, ok, ok ? (savePath != null ? savePath : data) : data);
                    }
                }
            }
        });
        synchronized (this) {
            mPending.put(key, http);
        }
        if (savePath != null) {
            http.download(url, savePath);
        } else {
            http.requestUrl(url);
        }
    }
}
