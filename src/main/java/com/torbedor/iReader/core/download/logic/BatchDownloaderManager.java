package com.torbedor.iReader.core.download.logic;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.voice.down.DownloadStatus;
import com.torbedor.iReader.voice.entity.ChapterBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Audio chapter downloads. Chapters picked for download are first checked with the server through
 * their book's sender (AddChaptersRunnable); ChapterDownloadActionHandler queues a DownloadTask for
 * each one the reply allows. Tasks run one at a time: each first sends its "down" action
 * (DownloadStatReporter); DownloadTaskActionHandler keeps the reply's media URL and starts it, and
 * DownloadTaskEventListener brings its events back here. Tasks not yet done are kept in
 * DownloadRecordStore, so the next start (init) takes them up again (ReloadDownloadListTask).
 * taskMap is the lock of the queue.
 */
public class BatchDownloaderManager {

    public static boolean allowMobileNetwork;

    /** told once a task has ended */
    interface CompletionListener {
        void onSuccess();

        void onFailure();
    }

    private static final BatchDownloaderManager sInstance = new BatchDownloaderManager();

    /** the queued tasks by task key */
    final LinkedHashMap<String, DownloadTask> taskMap = new LinkedHashMap<>();
    /** book and chapter names of queued tasks by task key, to rebuild a task a reply comes for */
    final Map<String, Pair<String, String>> chapterNameMap = new HashMap<>();
    /** the chapters picked for download whose check is out */
    final List<ChapterBean> pendingChapters = new CopyOnWriteArrayList<>();
    /** the task whose "down" action or download runs */
    volatile DownloadTask currentTask;
    private volatile boolean chapterChecking;
    final action.ActionCallback chapterActionCallback = new ChapterDownloadActionHandler(this);
    final action.ActionCallback taskActionCallback = new DownloadTaskActionHandler(this);
    final DownloadTaskListener taskListener = new DownloadTaskEventListener(this);
    private final DownloadPaths mPaths = new DefaultDownloadPaths();
    private volatile boolean mStopped = true;
    /** the question about downloading off Wi-Fi is out */
    private boolean mAsking;
    final CopyOnWriteArrayList<PluginRely.OnDownloadStateChangedListener> downloadStateListeners = new CopyOnWriteArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static BatchDownloaderManager instance() {
        return sInstance;
    }

    public void init() {
        mStopped = false;
        mHandler.post(new ReloadDownloadListTask(this, DownloadRecordStore.getInstance().load()));
    }

    /** the tasks kept from an earlier run join the queue */
    void reloadDownloadList(List<DownloadTask> tasks) {
        for (DownloadTask task : tasks) {
            if (getDownloadTask(task.bookId, task.chapterId, task.type) == null) {
                task.status = DownloadStatus.WAIT;
                addTask(task, false);
            }
        }
        startNext();
    }

    /** the album (_bk.a: albumId, name, type) and its downloaded chapters (_cp.a) as the download lists read them */
    private void saveInfo(DownloadTask c) {
        String bid = String.valueOf(c.bookId);
        try {
            JSONArray chapters;
            try {
                chapters = new JSONArray(FILE.read(mPaths.getCpInfoPath(bid)));
            } catch (Exception e) {
                chapters = new JSONArray();
            }
            for (int i = 0; i < chapters.length(); i++) {
                if (chapters.getJSONObject(i).optInt("programId") == c.chapterId) {
                    chapters.remove(i);
                    break;
                }
            }
            chapters.put(new JSONObject().put("programId", c.chapterId).put("programName", c.chapterName)
                    .put("programSize", String.valueOf(new File(mPaths.getAbkPath(bid, c.chapterId)).length())));
            write(mPaths.getCpInfoPath(bid), chapters.toString());
            write(mPaths.getBkInfoPath(bid), new JSONObject().put("albumId", c.bookId).put("name", c.bookName)
                    .put("type", c.type).toString());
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

    public void addChapter(ChapterBean chapter) {
        ArrayList<ChapterBean> list = new ArrayList<>();
        chapter.mCheckStatus = 1;
        list.add(chapter);
        addChapters(list);
    }

    /** the picked chapters (mCheckStatus 1) of one book are checked with the server */
    public void addChapters(ArrayList<ChapterBean> chapters) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (ChapterBean chapter : chapters) {
            ids.add(chapter.mChapterId);
        }
        pendingChapters.addAll(chapters);
        chapterChecking = true;
        ChapterBean first = chapters.get(0);
        new AddChaptersRunnable(this, new cartoon.download.CartoonChapterLoader(first.mType, first.mBookId), ids, first.mType).run();
    }

    void finishChapterCheck() {
        chapterChecking = false;
    }

    /** names of tasks no longer queued are dropped */
    void clearChapterCheck() {
        synchronized (taskMap) {
            chapterNameMap.keySet().retainAll(taskMap.keySet());
        }
    }

    /** the user did not buy the chapters of a check */
    void cancelChapters(int bookId, List<Integer> chapterIds, int type) {
        chapterChecking = false;
        for (int chapterId : chapterIds) {
            onDownloadCancelled(bookId, chapterId, type);
        }
    }

    /** the tasks of a check's reply are queued and the queue goes on */
    void startDownloadListWithCheckNetwork(List<DownloadTask> list) {
        for (DownloadTask task : list) {
            task.status = DownloadStatus.WAIT;
            addTask(task, true);
            updateTask(task);
        }
        mStopped = false;
        startNext();
    }

    void addTask(DownloadTask task, boolean save) {
        synchronized (taskMap) {
            String key = buildTaskKey(task.bookId, task.chapterId, task.type);
            taskMap.put(key, task);
            chapterNameMap.put(key, new Pair<>(task.bookName, task.chapterName));
        }
        if (save) {
            DownloadRecordStore.getInstance().save(task);
        }
    }

    /** the rows learn the task waits */
    void updateTask(DownloadTask task) {
        notifyState(task, 5, null);
    }

    public boolean isNoRunningTasks() {
        return currentTask == null && !chapterChecking;
    }

    public int getNoneFinishTaskCount() {
        synchronized (taskMap) {
            return taskMap.size();
        }
    }

    public void addDownloadObserver(PluginRely.OnDownloadStateChangedListener l) {
        downloadStateListeners.addIfAbsent(l);
    }

    public void removeDownloadObserver(PluginRely.OnDownloadStateChangedListener l) {
        downloadStateListeners.remove(l);
    }

    /** tells the observers on the main thread: 0 start, 1 progress, 3 error, 4 stop, 5 wait, 8 not bought */
    void notifyState(final DownloadTask t, final int what, final Exception e) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (PluginRely.OnDownloadStateChangedListener l : downloadStateListeners) {
                    switch (what) {
                        case 0: l.onStart(t.bookId, t.chapterId); break;
                        case 1: l.onProgressChanged(t.bookId, t.chapterId, t.progress); break;
                        case 3: l.onError(t.bookId, t.chapterId, e); break;
                        case 4: l.onStop(t.bookId, t.chapterId); break;
                        case 8: l.onCancelFee(t.bookId, t.chapterId); break;
                        default: l.onWait(t.bookId, t.chapterId); break;
                    }
                }
            }
        });
    }

    /** the queued tasks by task key */
    public LinkedHashMap<String, DownloadTask> getDownloadTask() {
        synchronized (taskMap) {
            for (DownloadTask t : taskMap.values()) {
                t.mDownloadInfo.downloadStatus = t.status == DownloadStatus.RUN ? 1 : t.status == DownloadStatus.WAIT ? 2 : 3;
            }
            return new LinkedHashMap<>(taskMap);
        }
    }

    public DownloadTask getDownloadTask(int bookId, int chapterId, int type) {
        synchronized (taskMap) {
            return taskMap.get(buildTaskKey(bookId, chapterId, type));
        }
    }

    public void stopDownload(int bookId, int chapterId, int type) {
        DownloadTask task = getDownloadTask(bookId, chapterId, type);
        if (task != null) {
            task.status = DownloadStatus.STOP;
            notifyState(task, 4, null);
        }
    }

    public void restartDownloadWithCheckNetwork(int bookId, String bookName, int chapterId, String chapterName, int type) {
        DownloadTask task = getDownloadTask(bookId, chapterId, type);
        if (task != null && task.status == DownloadStatus.ERROR) {
            // a failed one (not bought, no reply) is checked with the server again
            feeWithCheckNetwork(task);
        } else if (task != null && task.status != DownloadStatus.RUN) {
            task.status = DownloadStatus.WAIT;
            mStopped = false;
            updateTask(task);
            startNext();
        }
    }

    /** a task's chapter is checked with the server again (it may have been bought since) */
    public void feeWithCheckNetwork(DownloadTask task) {
        ChapterBean chapter = new ChapterBean();
        chapter.mBookId = task.bookId;
        chapter.mBookName = task.bookName;
        chapter.mChapterId = task.chapterId;
        chapter.mChapterName = task.chapterName;
        chapter.mType = task.type;
        addChapter(chapter);
    }

    /** drops the task from the queue (a running download stops) */
    public void clearRunningTask(DownloadTask task) {
        synchronized (taskMap) {
            String key = buildTaskKey(task.bookId, task.chapterId, task.type);
            DownloadTask t = taskMap.remove(key);
            chapterNameMap.remove(key);
            if (t != null) {
                t.status = DownloadStatus.STOP;
                DownloadRecordStore.getInstance().delete(t);
            }
            if (t != null && t == currentTask) {
                currentTask = null;
            }
        }
        startNext();
    }

    public void stopAllDownloads() {
        mStopped = true;
        mAsking = false;
        synchronized (taskMap) {
            for (DownloadTask t : taskMap.values()) {
                t.status = DownloadStatus.STOP;
            }
        }
    }

    public void restartDownloadListWithCheckNetwork(boolean checkNetwork) {
        mStopped = false;
        mAsking = false;
        synchronized (taskMap) {
            for (DownloadTask t : taskMap.values()) {
                if (t.status != DownloadStatus.RUN) {
                    t.status = DownloadStatus.WAIT;
                }
            }
        }
        startNext();
    }

    public void clearAllRunningTasks() {
        stopAllDownloads();
        for (DownloadTask t : getDownloadTask().values()) {
            clearRunningTask(t);
        }
    }

    /** the first waiting task sends its "down" action; off Wi-Fi the user is asked first (once) */
    void startNext() {
        DownloadTask next = null;
        synchronized (taskMap) {
            if (currentTask != null || mStopped) {
                return;
            }
            for (DownloadTask t : taskMap.values()) {
                if (t.status == DownloadStatus.WAIT) {
                    next = t;
                    break;
                }
            }
            if (next == null || Device.getNetType() == -1) {
                return;
            }
            if (Device.getNetType() != 3 && !allowMobileNetwork) {
                if (!mAsking) {
                    mAsking = true;
                    mHandler.post(new WifiWarningDialogTask(this, new boolean[1], new RestartDownloadTask(this)));
                }
                return;
            }
            currentTask = next;
        }
        new DownloadStatReporter(this, next).run();
    }

    void handleTaskStart(DownloadTask task) {
        task.status = DownloadStatus.RUN;
        notifyState(task, 0, null);
    }

    void handleTaskFinish(final DownloadTask task) {
        synchronized (taskMap) {
            task.status = DownloadStatus.FINISH;
            String key = buildTaskKey(task.bookId, task.chapterId, task.type);
            taskMap.remove(key);
            chapterNameMap.remove(key);
            DownloadRecordStore.getInstance().delete(task);
            ended(task);
        }
        saveInfo(task);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                new DownloadCompletionNotifier(BatchDownloaderManager.this, task).onSuccess();
            }
        });
        startNext();
    }

    void handleTaskStop(DownloadTask task) {
        ended(task);
        notifyState(task, 4, null);
        startNext();
    }

    void handleTaskError(int reason, int errorCode, int downloadId, Exception e) {
        DownloadTask task = currentTask;
        if (task != null && task.chapterId == downloadId) {
            LOG.e(e);
            task.status = DownloadStatus.ERROR;
            ended(task);
            notifyState(task, 3, e);
            startNext();
        }
    }

    /** a reply failed: the task (if any) stops with an error, the rows are told, the user reads why */
    void onDownloadFailed(int bookId, int chapterId, int type, Exception e) {
        chapterChecking = false;
        PluginRely.showToast(String.valueOf(e.getMessage()));
        DownloadTask task = getDownloadTask(bookId, chapterId, type);
        if (task != null) {
            task.status = DownloadStatus.ERROR;
            ended(task);
        }
        notifyState(task != null ? task : new DownloadTask(bookId, null, chapterId, null, type), 3, e);
        startNext();
    }

    /** the chapter was not bought: its task (if any) stops, the rows are told */
    void onDownloadCancelled(int bookId, int chapterId, int type) {
        DownloadTask task = getDownloadTask(bookId, chapterId, type);
        if (task != null) {
            task.status = DownloadStatus.STOP;
            ended(task);
        }
        notifyState(task != null ? task : new DownloadTask(bookId, null, chapterId, null, type), 8, null);
        startNext();
    }

    private void ended(DownloadTask task) {
        synchronized (taskMap) {
            if (currentTask == task) {
                currentTask = null;
            }
        }
    }
}
