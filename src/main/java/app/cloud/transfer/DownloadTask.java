package app.cloud.transfer;

import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

/**
 * 单个文件的下载：状态存于 mDownloadInfo（0 新建，1 下载中，2 等待，3 暂停，4 完成），
 * 先写 targetPath（临时文件），完成后 save() 改名为 filePath
 */
public class DownloadTask implements HttpEventListener {

    public static final int STATUS_NEW = 0;
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_WAITING = 2;
    public static final int STATUS_PAUSED = 3;
    public static final int STATUS_DONE = 4;

    public DownloadInfo mDownloadInfo;
    protected HttpTask httpTask;
    public boolean mIsDownloadSyncBook;

    public void init(String url, String filePath, int totalSize, boolean resumable) {
        mDownloadInfo = new DownloadInfo(filePath, url, totalSize, resumable, true);
    }

    public void setURL(String url) {
        mDownloadInfo.url = url;
    }

    public void start() {
        cancelHttp();
        mDownloadInfo.status = STATUS_RUNNING;
        onDownloadStatusChange();
        httpTask = new HttpTask(this);
        httpTask.download(mDownloadInfo.url, mDownloadInfo.targetPath);
    }

    public void reStart() {
        start();
    }

    public void setDownloadStatus(int status) {
        mDownloadInfo.status = status;
        onDownloadStatusChange();
    }

    public void waiting() {
        setDownloadStatus(STATUS_WAITING);
    }

    public void pause() {
        cancelHttp();
        if (mDownloadInfo != null && mDownloadInfo.status != STATUS_DONE) {
            setDownloadStatus(STATUS_PAUSED);
        }
    }

    /** 取消并删掉已下的部分 */
    public void cancel() {
        cancelDownload();
        mDownloadInfo.reset();
        onDownloadStatusChange();
    }

    public void cancelDownload() {
        cancelHttp();
    }

    /** 临时文件就位后改名为目标文件 */
    public void save() {
        if (!mDownloadInfo.targetPath.equals(mDownloadInfo.filePath)) {
            java.io.File target = new java.io.File(mDownloadInfo.filePath);
            target.delete();
            new java.io.File(mDownloadInfo.targetPath).renameTo(target);
        }
    }

    public void finish() {
        mDownloadInfo.status = STATUS_DONE;
        onDownloadStatusChange();
    }

    public void notifyFailed() {
        pause();
        onDownloadFail();
    }

    protected void onDownloadFail() {
    }

    protected void onDownloadComplete() {
    }

    protected void onDownloadStatusChange() {
    }

    private void cancelHttp() {
        if (httpTask != null) {
            httpTask.cancel();
            httpTask = null;
        }
    }

    @Override
    public void onHttpEvent(HttpEvent event, int eventType, Object data) {
        if (event != httpTask) {
            return;
        }
        switch (eventType) {
            case HttpEvent.EVENT_ON_ERROR:
                notifyFailed();
                break;
            case HttpEvent.EVENT_ON_FINISH_FILE:
                java.io.File file = new java.io.File(mDownloadInfo.targetPath);
                mDownloadInfo.downloadedSize = (int) file.length();
                mDownloadInfo.fileSize = mDownloadInfo.downloadedSize;
                if (mDownloadInfo.totalSize <= 0) {
                    mDownloadInfo.totalSize = mDownloadInfo.downloadedSize;
                }
                save();
                finish();
                onDownloadComplete();
                break;
            default:
                break;
        }
    }
}
