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
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Audio chapter downloads, one at a time, into DownloadPaths (<chapter>.abk.tmp, renamed to .abk
 * when complete). A partial file is continued with an HTTP Range request. The list of chapters
 * not yet done is kept in the download list file, so the next start (init) takes them up again.
 */
public class BatchDownloaderManager {

    public static boolean allowMobileNetwork;

    private static final BatchDownloaderManager sInstance = new BatchDownloaderManager();

    private final LinkedHashMap<String, ChapterBean> mTasks = new LinkedHashMap<>();
    private final DownloadPaths mPaths = new DefaultDownloadPaths();
    private volatile boolean mStopped = true;
    private Thread mWorker;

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

    private synchronized void finish(ChapterBean c, boolean ok) {
        mWorker = null;
        if (ok) {
            c.mStatus = DownloadStatus.FINISH;
            c.mFilePath = mPaths.getAbkPath(String.valueOf(c.mBookId), c.mChapterId);
            mTasks.remove(buildTaskKey(c.mBookId, c.mChapterId, c.mType));
            saveList();
        } else if (c.mStatus == DownloadStatus.RUN) {
            c.mStatus = DownloadStatus.ERROR;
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
            try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(tmp, append)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    if (mStopped || c.mStatus != DownloadStatus.RUN) {
                        return false;
                    }
                    out.write(buf, 0, n);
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
