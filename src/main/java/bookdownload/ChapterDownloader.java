package bookdownload;

import com.torbedor.iReader.JNI.reflect.JNIHandler;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Downloads a chapter of an online book into its chapter file (PATH.getChapPathName). When it
 * ends the reader gets message 111 with the file's path; the file is missing when it failed.
 */
public class ChapterDownloader {
    public static final int MSG_CHAPTER_DOWNLOADED = 111;

    private static final ChapterDownloader sInstance = new ChapterDownloader();
    private final Map<String, HttpTask> mTasks = new HashMap<>();
    private int mBookId;

    public static ChapterDownloader getInstance() {
        return sInstance;
    }

    /** The book chapters are fetched for next. */
    public synchronized void prepare(int bookId, int type) {
        mBookId = bookId;
    }

    /** Starts the chapter's download; returns its key (the chapter file's path). */
    public synchronized String download(int bookId, int chapterId, int type) {
        final String path = PATH.getChapPathName(bookId, chapterId);
        if (mTasks.containsKey(path)) {
            return path;
        }
        HttpTask http = new HttpTask();
        http.setListener(new HttpEventListener() {
            @Override
            public void onHttpEvent(HttpEvent event, int eventType, Object data) {
                if (eventType == 7 || eventType == 0) {
                    synchronized (ChapterDownloader.this) {
                        mTasks.remove(path);
                    }
                    if (JNIHandler.mBookBrowserHandler != null) {
                        JNIHandler.mBookBrowserHandler.obtainMessage(MSG_CHAPTER_DOWNLOADED, path).sendToTarget();
                    }
                }
            }
        });
        mTasks.put(path, http);
        http.download(URL.appendURLParam(URL.URL_DOWNLOAD_CHAPTER_INFO + "bid=" + bookId + "&cid=" + chapterId), path);
        return path;
    }

    public synchronized void cancel(String path) {
        HttpTask task = mTasks.remove(path);
        if (task != null) {
            task.cancel();
        }
    }

    public synchronized void cancelAll() {
        for (HttpTask task : mTasks.values()) {
            task.cancel();
        }
        mTasks.clear();
    }

    public void cancelDownload(String key) {
        cancel(key);
    }
}
