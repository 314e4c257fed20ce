package com.torbedor.iReader.core.download.logic;

import com.torbedor.iReader.voice.down.DownloadStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import cartoon.download.CartoonChapterLoader;

/**
 * An audio chapter in the download queue as the download lists show it: book and chapter, state
 * and percent done. mDownloadInfo.downloadStatus: 1 downloading, 2 waiting, 3 paused (the states
 * of the other download lists). Started with the media URL its "down" action gave (responseData),
 * it downloads into DownloadPaths (<chapter>.abk.tmp, renamed to .abk when complete); a partial
 * file is continued with an HTTP Range request.
 */
public class DownloadTask {

    public static class DownloadInfo {
        public int downloadStatus;
        public int state;
    }

    /** what the task's list row does while the list screen is paused or shown again */
    public interface Observer {
        void onResume();

        void onPause();
    }

    public final int bookId;
    public final String bookName;
    public final int chapterId;
    public final String chapterName;
    public final int type;
    public int downloadType;
    public volatile int progress;
    public volatile DownloadStatus status;
    public String responseData;
    public String responseExtra;
    public final DownloadInfo mDownloadInfo = new DownloadInfo();
    private Observer observer;

    public DownloadTask(int bookId, String bookName, int chapterId, String chapterName, int type) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.type = type;
    }

    public Observer getObserver() {
        return observer;
    }

    /** the requests of this task's book (its paths by type) */
    public BatchDownloadSender getSender() {
        return new CartoonChapterLoader(type, bookId);
    }

    public void start(final DownloadTaskListener listener) {
        listener.onTaskStart(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(listener);
            }
        }, "BatchDownloader").start();
    }

    private void download(DownloadTaskListener listener) {
        DownloadPaths paths = getSender().getPaths();
        File tmp = new File(paths.getAbkTmpPath(String.valueOf(bookId), chapterId));
        tmp.getParentFile().mkdirs();
        try {
            HttpURLConnection conn = (HttpURLConnection) new java.net.URL(responseData).openConnection();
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
                    if (status != DownloadStatus.RUN) {
                        listener.onTaskStop(this);
                        return;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != progress) {
                        progress = percent;
                        BatchDownloaderManager.instance().notifyState(this, 1, null);
                    }
                }
            } finally {
                conn.disconnect();
            }
            if (!tmp.renameTo(new File(paths.getAbkPath(String.valueOf(bookId), chapterId)))) {
                throw new IOException("cannot rename " + tmp);
            }
            listener.onTaskFinish(this);
        } catch (Exception e) {
            listener.onTaskError(0, 0, chapterId, e);
        }
    }
}
