package com.torbedor.iReader.core.download.logic;

import android.text.TextUtils;

import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.voice.down.DownloadStatus;
import com.torbedor.iReader.voice.entity.ChapterBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import android.os.Handler;
import android.os.Looper;

import com.torbedor.iReader.plugin.PluginRely;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Audio chapter downloads, one at a time, into DownloadPaths (<chapter>.abk.tmp, renamed to .abk
 * when complete). A partial file is continued with an HTTP Range request. The list of chapters
 * not yet done is kept in the download list file, so the next start (init) takes them up again.
 */
public class BatchDownloaderManager {

    public static boolean allowMobileNetwork;

    /** told once a task has ended */
    interface CompletionListener {
        void onSuccess();

        void onFailure();
    }

    private static final BatchDownloaderManager sInstance = new BatchDownloaderManager();

    private final LinkedHashMap<String, ChapterBean> mTasks = new LinkedHashMap<>();
    private final DownloadPaths mPaths = new DefaultDownloadPaths();
    private volatile boolean mStopped = true;
    private Thread mWorker;
    final java.util.concurrent.CopyOnWriteArrayList<PluginRely.OnDownloadStateChangedListener> downloadStateListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static BatchDownloaderManager instance() {
        return sInstance;
    }

    public synchronized void init() {
        mStopped = false;
        try {
            JSONArray list = new JSONArray(FILE.read(mPaths.getDownListInfoPath()));
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                ChapterBean c = new ChapterBean();
                c.mBookId = o.getInt("bookId");
                c.mChapterId = o.getInt("chapterId");
                c.mType = o.getInt("type");
                c.mBookName = o.optString("bookName");
                c.mChapterName = o.optString("chapterName");
                c.mMediaUrl = o.optString("url");
                c.mStatus = DownloadStatus.WAIT;
                mTasks.put(buildTaskKey(c.mBookId, c.mChapterId, c.mType), c);
            }
        } catch (Exception e) {
            // no list kept yet
        }
        startNext();
    }

    private void saveList() {
        JSONArray list = new JSONArray();
        try {
            for (ChapterBean c : mTasks.values()) {
                list.put(new JSONObject().put("bookId", c.mBookId).put("chapterId", c.mChapterId).put("type", c.mType)
                        .put("bookName", c.mBookName).put("chapterName", c.mChapterName).put("url", c.mMediaUrl));
            }
            File file = new File(mPaths.getDownListInfoPath());
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(list.toString().getBytes("UTF-8"));
            }
        } catch (Exception e) {
            LOG.e(e);
        }
    }

    /** the album (_bk.a: albumId, name, type) and its downloaded chapters (_cp.a) as the download lists read them */
    private void saveInfo(ChapterBean c) {
        String bid = String.valueOf(c.mBookId);
        try {
            JSONArray chapters;
            try {
                chapters = new JSONArray(FILE.read(mPaths.getCpInfoPath(bid)));
            } catch (Exception e) {
                chapters = new JSONArray();
            }
            for (int i = 0; i < chapters.length(); i++) {
                if (chapters.getJSONObject(i).optInt("programId") == c.mChapterId) {
                    chapters.remove(i);
                    break;
                }
            }
            chapters.put(new JSONObject().put("programId", c.mChapterId).put("programName", c.mChapterName)
                    .put("programSize", String.valueOf(new File(c.mFilePath).length())));
            write(mPaths.getCpInfoPath(bid), chapters.toString());
            write(mPaths.getBkInfoPath(bid), new JSONObject().put("albumId", c.mBookId).put("name", c.mBookName)
                    .put("type", c.mType).toString());
        } catch (Exception e) {
            LOG.e(e);
        }
    }

    private static void write(String path, String text) throws java.io.IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    public void exit() {
        stopAllDownloads();
    }

    public DownloadPaths getPaths() {
        return mPaths;
    }

    String buildTaskKey(int bookId, int chapterId, int type) {
        return bookId + "_" + chapterId + "_" + type;
    }

    /**
     * Queues a chapter whose media URL is known and starts the queue.
     */
    public synchronized void addChapter(ChapterBean chapter) {
        String key = buildTaskKey(chapter.mBookId, chapter.mChapterId, chapter.mType);
        if (!mTasks.containsKey(key)) {
            chapter.mStatus = DownloadStatus.WAIT;
            mTasks.put(key, chapter);
            saveList();
        }
        mStopped = false;
        startNext();
    }

    public synchronized ArrayList<ChapterBean> getChapters() {
        return new ArrayList<>(mTasks.values());
    }

    public synchronized boolean isNoRunningTasks() {
        return mWorker == null;
    }

    public synchronized int getNoneFinishTaskCount() {
        return mTasks.size();
    }

    public synchronized void addDownloadObserver(PluginRely.OnDownloadStateChangedListener l) {
        if (!downloadStateListeners.contains(l)) {
            downloadStateListeners.add(l);
        }
    }

    public synchronized void removeDownloadObserver(PluginRely.OnDownloadStateChangedListener l) {
        downloadStateListeners.remove(l);
    }

    /** tells the observers on the main thread: 0 start, 1 progress, 3 error, 4 stop, 5 wait */
    private void notifyState(final ChapterBean c, final int what) {
        final ArrayList<PluginRely.OnDownloadStateChangedListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(downloadStateListeners);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (PluginRely.OnDownloadStateChangedListener l : listeners) {
                    switch (what) {
                        case 0: l.onStart(c.mBookId, c.mChapterId); break;
                        case 1: l.onProgressChanged(c.mBookId, c.mChapterId, c.mProgress); break;
                        case 3: l.onError(c.mBookId, c.mChapterId, null); break;
                        case 4: l.onStop(c.mBookId, c.mChapterId); break;
                        default: l.onWait(c.mBookId, c.mChapterId); break;
                    }
                }
            }
        });
    }

    private DownloadTask toTask(ChapterBean c) {
        DownloadTask task = new DownloadTask(c.mBookId, c.mBookName, c.mChapterId, c.mChapterName, c.mType);
        task.status = c.mStatus;
        task.progress = c.mProgress;
        task.mDownloadInfo.downloadStatus = c.mStatus == DownloadStatus.RUN ? 1 : c.mStatus == DownloadStatus.WAIT ? 2 : 3;
        return task;
    }

    /** the queued chapters by task key */
    public synchronized LinkedHashMap<String, DownloadTask> getDownloadTask() {
        LinkedHashMap<String, DownloadTask> map = new LinkedHashMap<>();
        for (Map.Entry<String, ChapterBean> e : mTasks.entrySet()) {
            map.put(e.getKey(), toTask(e.getValue()));
        }
        return map;
    }

    public synchronized DownloadTask getDownloadTask(int bookId, int chapterId, int type) {
        ChapterBean c = mTasks.get(buildTaskKey(bookId, chapterId, type));
        return c == null ? null : toTask(c);
    }

    public synchronized void stopDownload(int bookId, int chapterId, int type) {
        ChapterBean c = mTasks.get(buildTaskKey(bookId, chapterId, type));
        if (c != null) {
            c.mStatus = DownloadStatus.STOP;
            notifyState(c, 4);
        }
    }

    public synchronized void restartDownloadWithCheckNetwork(int bookId, String bookName, int chapterId, String chapterName, int type) {
        ChapterBean c = mTasks.get(buildTaskKey(bookId, chapterId, type));
        if (c != null && c.mStatus != DownloadStatus.RUN) {
            c.mStatus = DownloadStatus.WAIT;
            mStopped = false;
            notifyState(c, 5);
            startNext();
        }
    }

    /** a task whose address is to be fetched again is queued again */
    public void feeWithCheckNetwork(DownloadTask task) {
        restartDownloadWithCheckNetwork(task.bookId, task.bookName, task.chapterId, task.chapterName, task.type);
    }

    /** drops the task from the queue (a running download stops) */
    public synchronized void clearRunningTask(DownloadTask task) {
        ChapterBean c = mTasks.remove(buildTaskKey(task.bookId, task.chapterId, task.type));
        if (c != null) {
            c.mStatus = DownloadStatus.STOP;
            saveList();
        }
    }

    public synchronized void stopAllDownloads() {
        mStopped = true;
        for (ChapterBean c : mTasks.values()) {
            c.mStatus = DownloadStatus.STOP;
        }
    }

    public synchronized void restartDownloadListWithCheckNetwork(boolean checkNetwork) {
        mStopped = false;
        for (ChapterBean c : mTasks.values()) {
            c.mStatus = DownloadStatus.WAIT;
        }
        startNext();
    }

    public synchronized void clearAllRunningTasks() {
        stopAllDownloads();
        mTasks.clear();
        saveList();
    }

    synchronized void startNext() {
        if (mWorker != null || mStopped) {
            return;
        }
        for (final ChapterBean c : mTasks.values()) {
            if (c.mStatus == DownloadStatus.WAIT) {
                c.mStatus = DownloadStatus.RUN;
                notifyState(c, 0);
                mWorker = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean ok = download(c);
                        finish(c, ok);
                    }
                }, "BatchDownloader");
                mWorker.start();
                return;
            }
        }
    }

    private synchronized void finish(final ChapterBean c, boolean ok) {
        mWorker = null;
        if (ok) {
            c.mStatus = DownloadStatus.FINISH;
            c.mFilePath = mPaths.getAbkPath(String.valueOf(c.mBookId), c.mChapterId);
            mTasks.remove(buildTaskKey(c.mBookId, c.mChapterId, c.mType));
            saveList();
            saveInfo(c);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    new DownloadCompletionNotifier(BatchDownloaderManager.this, toTask(c)).onSuccess();
                }
            });
        } else if (c.mStatus == DownloadStatus.RUN) {
            c.mStatus = DownloadStatus.ERROR;
            notifyState(c, 3);
        }
        startNext();
    }

    private boolean download(ChapterBean c) {
        if (TextUtils.isEmpty(c.mMediaUrl)) {
            return false;
        }
        String bid = String.valueOf(c.mBookId);
        File tmp = new File(mPaths.getAbkTmpPath(bid, c.mChapterId));
        tmp.getParentFile().mkdirs();
        try {
            HttpURLConnection conn = (HttpURLConnection) new java.net.URL(c.mMediaUrl).openConnection();
            long have = tmp.length();
            if (have > 0) {
                conn.setRequestProperty("Range", "bytes=" + have + "-");
            }
            boolean append = have > 0 && conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
            long total = (append ? have : 0) + conn.getContentLength();
            long done = append ? have : 0;
            try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(tmp, append)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    if (mStopped || c.mStatus != DownloadStatus.RUN) {
                        return false;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != c.mProgress) {
                        c.mProgress = percent;
                        notifyState(c, 1);
                    }
                }
            } finally {
                conn.disconnect();
            }
            return tmp.renameTo(new File(mPaths.getAbkPath(bid, c.mChapterId)));
        } catch (Exception e) {
            LOG.e(e);
            return false;
        }
    }
}
