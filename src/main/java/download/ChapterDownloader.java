package download;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches chapters of online books into their chapter files (PATH.getChapPathName); the reader is
 * told by message 111 (done) or 112 (failed), with the chapter path.
 */
public class ChapterDownloader {

    private static final ChapterDownloader sInstance = new ChapterDownloader();
    private final Map<String, HttpTask> mTasks = new HashMap<String, HttpTask>();

    public static ChapterDownloader getInstance() {
        return sInstance;
    }

    public void start() {
        FILE.createDir(PATH.getChapDir());
    }

    /** the book's chapter folder is ready for count more chapters */
    public void prepare(int bookId, int count) {
        FILE.createDir(PATH.getChapDir());
    }

    /** starts fetching the chapter; gives its key (the chapter path) */
    public String download(int bookId, int chapId, int mode) {
        final String path = PATH.getChapPathName(bookId, chapId);
        HttpTask task;
        synchronized (this) {
            if (mTasks.containsKey(path)) {
                return path;
            }
            task = new HttpTask();
            mTasks.put(path, task);
        }
        task.setListener(new HttpEventListener() {
            @Override
            public void onHttpEvent(HttpEvent event, int eventType, Object data) {
                if (eventType == 7 || eventType == 0) {
                    synchronized (ChapterDownloader.this) {
                        mTasks.remove(path);
                    }
                    APP.sendMessage(eventType == 7 ? 111 : 112, path);
                }
            }
        });
        task.download(URL.appendURLParam(URL.BOOK_CHAP_DOWNLOAD_URL_TMP + "&bid=" + bookId + "&cid=" + chapId + "&mode=" + mode), path);
        return path;
    }

    public void cancel(String path) {
        HttpTask task;
        synchronized (this) {
            task = mTasks.remove(path);
        }
        if (task != null) {
            task.cancel();
        }
    }

    public void cancelDownload(String key) {
        cancel(key);
    }
}
