/*
 * Adapts the batch download manager's current tasks into ChapterBean rows for a downloading list
 * and forwards user actions (stop, restart, fee, clear, start or pause all) to that manager.
 * loadDownloadingList copies each task's state into a new bean once and then registers
 * stateListener. From then on, only status codes are pushed through updateItem, so the beans
 * themselves are not refreshed. onDestroy removes that observer, so the two calls come in pairs.
 */
package com.torbedor.iReader.batch.model;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.core.download.logic.BatchDownloaderManager;
import com.torbedor.iReader.core.download.logic.DownloadTask;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.voice.entity.ChapterBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VoiceDownloadingModel extends DownloadingModel<ChapterBean> {

    public static final String TAG = "VoiceDownloadingModel";

    /**
     * May be null; every state callback and the clear-all callback check it before use.
     */
    IDownloadingListener listener;

    private BatchDownloaderManager downloaderManager;

    public VoiceDownloadingModel(IDownloadingListener listener) {
        this.listener = listener;
        downloaderManager = BatchDownloaderManager.instance();
    }

    @Override
    public void loadDownloadingList() {
        // The beans are a snapshot: book, chapter, names, type, download status and progress are
        // copied at this moment.
        Map<String, DownloadTask> map = BatchDownloaderManager.instance().getDownloadTask();
        final List<ChapterBean> list = new ArrayList<>();
        for (Map.Entry<String, DownloadTask> entry : map.entrySet()) {
            DownloadTask task = entry.getValue();
            ChapterBean bean = new ChapterBean();
            bean.mBookId = task.bookId;
            bean.mChapterId = task.chapterId;
            bean.mBookName = task.bookName;
            bean.mChapterName = task.chapterName;
            bean.mType = task.type;
            bean.downloadStatus = task.mDownloadInfo.downloadStatus;
            bean.mProgress = task.progress;

            list.add(bean);
        }

        // 添加监听
        downloaderManager.addDownloadObserver(stateListener);

        IreaderApplication
                .getInstance()
                .getHandler()
                .post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoadDownloadingList(list, 27);
                    }
                });
    }

    @Override
    public boolean isNoRunningTasks() {
        return BatchDownloaderManager.instance().isNoRunningTasks();
    }

    @Override
    public int getNoneFinishTaskCount() {
        return BatchDownloaderManager.instance().getNoneFinishTaskCount();
    }

    @Override
    public void onClearDownload(ChapterBean item) {
        if (item == null)
            return;
        // The task to clear is identified by a new DownloadTask built from the item's book,
        // chapter, names and type, not by a lookup in the manager.
        DownloadTask task = new DownloadTask(item.mBookId, item.mBookName, item.mChapterId,
                item.mChapterName, item.mType);
        BatchDownloaderManager.instance().clearRunningTask(
                task);
    }

    @Override
    public void clearAllRunningTasks() {
        // Clearing all tasks runs on a new thread; onAllFilesDeleted is posted to the application
        // handler afterwards.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BatchDownloaderManager.instance().clearAllRunningTasks();
                IreaderApplication.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null)
                            listener.onAllFilesDeleted();
                    }
                });
            }
        }).start();

    }

    @Override
    public void onResume() {
        // Passes the screen's resume to each task's observer, skipping null tasks and tasks with
        // no observer; onPause does the same for pause.
        if (downloaderManager.getDownloadTask() != null) {
            for (DownloadTask task : downloaderManager.getDownloadTask().values()) {
                if (task != null && task.getObserver() != null)
                    task.getObserver().onResume();
            }
        }
    }

    @Override
    public void onPause() {
        if (downloaderManager.getDownloadTask() != null) {
            for (DownloadTask task : downloaderManager.getDownloadTask().values()) {
                if (task != null && task.getObserver() != null)
                    task.getObserver().onPause();
            }
        }
    }

    @Override
    public void onDestroy() {
        downloaderManager.removeDownloadObserver(stateListener);
    }

    /**
     * Turns each manager event into one status code for the row: load and start give -2, progress
     * 1, wait 3, completed 4, cancel fee 8, error -1, stop 2. The progress value and the exception
     * are not passed on.
     */
    private PluginRely.OnDownloadStateChangedListener stateListener = new PluginRely.OnDownloadStateChangedListener() {
        @Override
        public void onLoadTasker(int bookId, int chapterId) {
            if (listener != null) {
                listener.updateItem(bookId, chapterId, -2);
            }
        }

        @Override
        public void onStart(int bookId, int chapterId) {
            if (listener != null) {
                listener.updateItem(bookId, chapterId, -2);
            }
        }

        @Override
        public void onProgressChanged(int bookId, int chapterId, int progress) {
            if (listener != null) {
                listener.updateItem(bookId, chapterId, 1);
            }
        }

        @Override
        public void onWait(int bookId, int chapterId) {
            if (listener != null) {
                listener.updateItem(bookId, chapterId, 3);
            }
        }

        @Override
        public void onCompleted(int bookId, int chapterId) {
            if (listener != null) {
                listener.updateItem(bookId, chapterId, 4);
            }
        }

        @Override
        public void onCancelFee(int bookId, int chapterId) {
            if (listener != null) {
                listener.updateItem(bookId, chapterId, 8);
            }
        }

        @Override
        public void onError(int bookId, int chapterId, Exception e) {
            if (listener != null) {
                listener.updateItem(bookId, chapterId, -1);
            }
        }

        @Override
        public void onStop(int bookId, int chapterId) {
            if (listener != null) {
                listener.updateItem(bookId, chapterId, 2);
            }
        }
    };

    @Override
    public void restartDownload(ChapterBean item) {
        if (item == null)
            return;
        downloaderManager.restartDownloadWithCheckNetwork(item.mBookId,
                item.mBookName,
                item.mChapterId,
                item.mChapterName,
                item.mType);
    }

    @Override
    public void loadFee(ChapterBean item) {
        if (item == null)
            return;
        // A fee request is only sent when the manager still holds a task for this book, chapter
        // and type; otherwise nothing happens.
        DownloadTask task = BatchDownloaderManager.instance().getDownloadTask(item.mBookId, item.mChapterId, item.mType);

        if (task != null) {
            downloaderManager.feeWithCheckNetwork(task);
        }
    }

    @Override
    public void stopDownload(ChapterBean item) {
        if (item == null)
            return;
        downloaderManager.stopDownload(item.mBookId, item.mChapterId, item.mType);
    }

    @Override
    public void onStartAllTasks() {
        BatchDownloaderManager.instance().restartDownloadListWithCheckNetwork(false);
    }

    @Override
    public void onPauseAllTasks() {
        BatchDownloaderManager.instance().stopAllDownloads();
    }

}
