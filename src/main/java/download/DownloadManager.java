package download;

import android.content.Context;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.read.Book.BookItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.cloud.transfer.DownloadInfo;
import app.cloud.transfer.DownloadTask;
import chapter.ChapterLoadCallback;
import chapter.ChapterLoadTask;

/**
 * The book downloads, by target path: added tasks start, pause, resume and go away here. A book
 * download opened from the reader (a txt by url) is also tracked, with the reader's callback told
 * when it ends.
 */
public class DownloadManager {

    private static final DownloadManager sInstance = new DownloadManager();
    private final Map<String, DownloadTask> mTasks = new LinkedHashMap<String, DownloadTask>();
    private final Map<String, DownloadTaskInfo> mInfos = new LinkedHashMap<String, DownloadTaskInfo>();
    private ChapterLoadCallback mCallback;

    public static DownloadManager getInstance() {
        return sInstance;
    }

    public void start() {
    }

    /** every running download pauses */
    public synchronized void stop() {
        for (DownloadTask t : mTasks.values()) {
            t.pause();
        }
    }

    public void onQuit(Context context) {
        stop();
    }

    public synchronized void addTask(DownloadTask task) {
        if (task != null && task.mDownloadInfo != null) {
            mTasks.put(task.mDownloadInfo.filePath, task);
        }
    }

    public synchronized DownloadTask getTask(String path) {
        return mTasks.get(path);
    }

    public synchronized boolean contains(String path) {
        return mTasks.containsKey(path) || mInfos.containsKey(path);
    }

    public boolean hasTask(String path) {
        return contains(path);
    }

    /** a task that is not running or done may start */
    public synchronized boolean canStartTask(String path) {
        DownloadTask t = mTasks.get(path);
        return t != null && t.mDownloadInfo.status != DownloadTask.STATUS_RUNNING && t.mDownloadInfo.status != DownloadTask.STATUS_DONE;
    }

    public synchronized void startTask(String path) {
        DownloadTask t = mTasks.get(path);
        if (t != null) {
            t.start();
        }
    }

    public void startDownload(String path) {
        startTask(path);
    }

    /** the shelf book with the server's id starts downloading */
    public void startDownload(int bookId) {
        BookItem book = DBAdapter.getInstance().queryBookID(bookId);
        if (book != null) {
            startTask(book.mFile);
        }
    }

    /** running pauses, anything else starts */
    public synchronized void toggleTask(String path) {
        DownloadTask t = mTasks.get(path);
        if (t == null) {
            return;
        }
        if (t.mDownloadInfo.status == DownloadTask.STATUS_RUNNING) {
            t.pause();
        } else {
            t.start();
        }
    }

    public void changeStatus(String path) {
        toggleTask(path);
    }

    public synchronized void removeTask(String path) {
        DownloadTask t = mTasks.remove(path);
        if (t != null) {
            t.cancelDownload();
        }
        mInfos.remove(path);
    }

    public void cancel(String path) {
        removeTask(path);
    }

    /** the book's download goes away with the book */
    public void remove(String path) {
        removeTask(path);
    }

    /** a finished download leaves the list, and the next waiting one starts */
    public void finishTask(String path) {
        synchronized (this) {
            mTasks.remove(path);
        }
        startNext();
    }

    public synchronized void startNext() {
        for (DownloadTask t : mTasks.values()) {
            if (t.mDownloadInfo.status == DownloadTask.STATUS_WAITING) {
                t.start();
                return;
            }
        }
    }

    /** tasks left waiting start again */
    public synchronized void refreshTasks() {
        for (DownloadTask t : new ArrayList<DownloadTask>(mTasks.values())) {
            if (t.mDownloadInfo.status == DownloadTask.STATUS_WAITING) {
                t.start();
            }
        }
    }

    /** the download of the book at path, or of the book with that server id */
    public synchronized DownloadInfo getDownloadInfo(String pathOrId) {
        DownloadTask t = mTasks.get(pathOrId);
        if (t == null) {
            for (DownloadTask task : mTasks.values()) {
                if (task.mDownloadInfo.filePath.contains("/" + pathOrId + ".")) {
                    t = task;
                    break;
                }
            }
        }
        return t == null ? null : t.mDownloadInfo;
    }

    public DownloadInfo getDownloadInfo(int bookId) {
        return getDownloadInfo(String.valueOf(bookId));
    }

    // ---------------- reader downloads ----------------

    public synchronized DownloadTaskInfo getTaskInfo(String tag) {
        return mInfos.get(tag);
    }

    public synchronized void addCallback(ChapterLoadCallback callback) {
        mCallback = callback;
    }

    public synchronized void removeCallback() {
        mCallback = null;
    }

    /** downloads the book at url to the path registered for it; the callback hears how it ended */
    public void startDownload(String url, final ChapterLoadCallback callback) {
        String path = null;
        synchronized (this) {
            for (DownloadTaskInfo info : mInfos.values()) {
                if (info.getUrl().equals(url)) {
                    path = info.getPath();
                }
            }
        }
        if (path == null) {
            return;
        }
        final String target = path;
        com.torbedor.net.HttpTask task = new com.torbedor.net.HttpTask();
        task.setListener(new com.torbedor.net.HttpEventListener() {
            @Override
            public void onHttpEvent(com.torbedor.net.HttpEvent event, int eventType, Object data) {
                if (eventType == 7 || eventType == 0) {
                    ChapterLoadCallback cb;
                    synchronized (DownloadManager.this) {
                        cb = mCallback != null ? mCallback : callback;
                    }
                    if (cb != null) {
                        cb.onFinish(new ChapterLoadTask(0, 0), eventType == 7, target);
                    }
                }
            }
        });
        task.download(URL.appendURLParam(url), target);
    }
}
