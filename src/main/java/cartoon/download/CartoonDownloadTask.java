/*
 * Downloads one cartoon chapter (a "paint") into PATH.getPaintPath through an inner DownloadTask
 * subclass, in one or two phases. If the downloader already has a URL, startDownload fetches the
 * file directly. Otherwise a ComicTask wrapping a PaintTask is registered with DownloadCenter, and
 * TaskStatusListener later feeds the resolved chapter URL back through resumeDownload. Each
 * downloader lifecycle event is reported to the CartoonDownloadManager singleton. Once a download
 * completes, a DRM conversion starts unless the indexed file already exists.
 */
package cartoon.download;

import app.cloud.transfer.DownloadInfo;
import app.cloud.transfer.DownloadTask;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.cartoon.ChapterInfo;
import com.torbedor.iReader.cartoon.DrmConvertTask;
import com.torbedor.iReader.cartoon.task.PaintTask;
import com.torbedor.iReader.core.drm.DrmFilePaths;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;

public class CartoonDownloadTask {

    public String bookId;
    /**
     * Holds the chapter id; the second constructor assigns its chapterId argument here.
     */
    public int paintId;

    public String fileName;
    public String filePath;

    /**
     * Its mDownloadInfo.url decides which branch startDownload takes.
     */
    private TaskDownloader downloader;

    protected String url;
    protected String savePath;
    /**
     * Created only in the ComicTask branch of startDownload and null otherwise, hence the null
     * checks in cancelTask and pauseTask.
     */
    private ComicTask task;
    private TaskListener taskListener = new TaskStatusListener(this);
    /**
     * Package-private so that TaskStatusListener can read it and cache chapter info while the task
     * is paused.
     */
    boolean paused;

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Leaves the downloader's URL empty, so startDownload resolves the chapter through a ComicTask
     * built from url and savePath.
     */
    protected CartoonDownloadTask(String bookId, int paintId, String url, String path) {
        this.bookId = bookId;
        this.paintId = paintId;
        this.url = url;
        this.savePath = path;
        downloader = new TaskDownloader();
        downloader.init("", PATH.getPaintPath(bookId, String.valueOf(this.paintId)), 0, true);
        paused = false;
    }

    /**
     * Gives the downloader its URL at once and clears this.url, so startDownload downloads
     * directly; savePath stays null on this path.
     */
    protected CartoonDownloadTask(String bookId, int chapterId, String url) {
        this.bookId = bookId;
        this.paintId = chapterId;
        this.url = "";
        downloader = new TaskDownloader();
        downloader.init(URL.appendURLParam(url), PATH.getPaintPath(bookId, String.valueOf(this.paintId)), 0, true);
        paused = false;
    }

    public DownloadInfo getDownloadInfo() {
        return downloader == null ? null : downloader.mDownloadInfo;
    }

    protected void startDownload() {
        if (!StringUtil.isEmpty(downloader.mDownloadInfo.url)) {
            resumeDownload(PATH.getPaintPath(bookId, String.valueOf(paintId)), downloader.mDownloadInfo.url);
        } else {
            final String targetRoot = PATH.getCartoonPaintHeadPath(bookId, String.valueOf(paintId));
            final String targetPath = PATH.getPaintPath(bookId, String.valueOf(paintId));
            final PaintTask paintTask = new PaintTask(bookId, paintId, 0, targetPath, 11, targetRoot);
            task = new ComicTask(url, paintTask);
            task.setSavePath(savePath);
            // The listener is attached before startTask is called on the paint task.
            DownloadCenter.getInstance().addTask(task);
            task.setListener(taskListener);
            DownloadCenter.getInstance().startTask(task.getPaintTask());
        }
    }

    public void markWaiting() {
        if (downloader != null) {
            downloader.waiting();
        }
    }

    /**
     * Differs from pauseTask only in calling cancel rather than pause on the downloader; the
     * ComicTask is cancelled in both.
     */
    protected void cancelTask() {
        if (task != null) {
            task.cancel();
        }
        if (downloader != null) {
            downloader.cancel();
        }
    }

    protected void pauseTask() {
        if (task != null) {
            task.cancel();
        }
        if (downloader != null) {
            downloader.pause();
        }
    }

    /**
     * Package-private and final so that TaskStatusListener can end the task through the manager.
     */
    final void finishTask() {
        CartoonDownloadManager.getInstance().onTaskFinished(CartoonDownloadTask.this);
    }

    /**
     * Has three outcomes: an empty URL ends the task with no download, an existing file at
     * targetPath counts as already downloaded, and anything else sets the URL and starts the
     * downloader.
     */
    final void resumeDownload(String targetPath, String url) {
        if (StringUtil.isEmpty(url)) {
            finishTask();
            return;
        }
        if (FILE.isExist(targetPath)) { // 文件已存在
            onDownloaded();
            return;
        }

        if (downloader != null) {
            downloader.setURL(url);
            downloader.start();
        }
    }

    private void registerTask() {
        CartoonDownloadManager.getInstance().onTaskStateChanged(CartoonDownloadTask.this);
    }

    /**
     * 下载完成的调用
     */
    private void onDownloaded() {
        // The manager is told first; the DRM conversion then runs only when the indexed file is
        // absent, so a repeated completion does not convert again. bookId must parse as an int
        // here.
        CartoonDownloadManager.getInstance().onTaskDownloaded(CartoonDownloadTask.this);

        String drmIdxFileName = DrmFilePaths.getDrmIndexedFilePath(Integer.parseInt(bookId), paintId);
        if (!FILE.isExist(drmIdxFileName)) {
            new DrmConvertTask(bookId, paintId, false, new DrmConvertTask.Callback()).start();
        }
    }

    private void reportStatus() {
        LOG.I("1Tasker", " Status:" + getDownloadInfo().status + " PaintId:" + paintId);
        CartoonDownloadManager.getInstance().onTaskStatusReported(CartoonDownloadTask.this);
    }


    /**
     * Each override calls the base behaviour first and then forwards the event to the outer task,
     * which reports it to the manager.
     */
    private class TaskDownloader extends DownloadTask {

        @Override
        protected void onDownloadFail() {
            super.onDownloadFail();
            finishTask();
        }

        @Override
        protected void onDownloadComplete() {
            super.onDownloadComplete();
            onDownloaded();
        }

        @Override
        protected void onDownloadStatusChange() {
            super.onDownloadStatusChange();
            reportStatus();
        }


        @Override
        public void start() {
            try {
                // An exception from the base start is only printed, and registerTask is then
                // skipped.
                super.start();
                registerTask();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void pause() {
            super.pause();
            registerTask();
        }

        @Override
        public void save() {
            super.save();

            // After the base save, the chapter file is copied using the chapter info that
            // DownloadCenter holds under the paint head path; if no info is found, no copy is
            // made.
            String targetRoot = PATH.getCartoonPaintHeadPath(bookId, String.valueOf(paintId));
            // 保存章节文件
            ChapterInfo chapterInfo = DownloadCenter.getInstance().getChapterInfo(targetRoot);
            if (chapterInfo != null) {
                CartoonBookUtil.copyChapterFile(bookId, paintId, 1, chapterInfo.filePath);
            }
        }

        @Override
        public void waiting() {
            super.waiting();
            registerTask();
        }

        @Override
        public void cancel() {
            super.cancel();
            registerTask();
        }

        @Override
        public void cancelDownload() {
            super.cancelDownload();
            registerTask();
        }
    }

}
