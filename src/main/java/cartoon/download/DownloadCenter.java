package cartoon.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.cartoon.ChapterInfo;
import com.torbedor.iReader.cartoon.task.PaintTask;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;

/**
 * Fetches chapter heads (.zyh): the head JSON is saved at the paint task's head path and gives
 * the chapter's download URL; the listener is told 1 (saved) or 2 (failed) on the main thread.
 */
public class DownloadCenter {

    private static final DownloadCenter sInstance = new DownloadCenter();

    private final HashMap<String, ComicTask> mTasks = new HashMap<>();
    private final HashMap<String, ChapterInfo> mCached = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static DownloadCenter getInstance() {
        return sInstance;
    }

    public synchronized void addTask(ComicTask task) {
        mTasks.put(task.paintTask.taskKey, task);
    }

    public void startTask(final PaintTask paintTask) {
        final ComicTask task;
        synchronized (this) {
            task = mTasks.get(paintTask.taskKey);
        }
        if (task == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = fetch(task.url, paintTask.headPath);
                final int status = ok ? 1 : 2;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (DownloadCenter.this) {
                            mTasks.remove(paintTask.taskKey);
                        }
                        if (!task.cancelled && task.listener != null) {
                            task.listener.onStatusChanged(status, paintTask);
                        }
                    }
                });
            }
        }, "DownloadCenter").start();
    }

    private static boolean fetch(String url, String path) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new java.net.URL(url).openConnection();
            try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(path)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } finally {
                conn.disconnect();
            }
            return ChapterInfo.parse(CartoonBookUtil.readFileContent(path)) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public synchronized ChapterInfo getChapterInfo(String headPath) {
        String text = CartoonBookUtil.readFileContent(headPath);
        return text == null ? null : ChapterInfo.parse(text);
    }

    /**
     * Keeps the head of a paused chapter so its download can go on later.
     */
    public synchronized void cacheChapter(String taskKey, PaintTask task, ChapterInfo info) {
        mCached.put(taskKey, info);
    }
}
