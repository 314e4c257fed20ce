/*
 * Downloads a book from the cloud bookshelf as a DownloadTask. The URL is the shelf download
 * endpoint plus the book id, and CloudSyncListener handles the reply. Status starts at 2 and
 * becomes 1 on start. A failure pauses the task and sends messages 124 and 120 with the file path.
 * Pause and finish both post a task to the application handler that starts the next download, and
 * finish also sets the book's mDownStatus to 0.
 */
package app.cloud.transfer;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.bookshelf.ui.BookShelfData;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.net.HttpTask;

public class CloudBookDownloadTask extends DownloadTask {
    public static final String PATH_TMP_KEY = "cloudBookPathTmp";
    BookShelfData.BookHolder bookInfo;
    private String downloadUrl;

    public CloudBookDownloadTask(BookShelfData.BookHolder item) {
        this.bookInfo = item;
        mIsDownloadSyncBook = true;
        downloadUrl = URL.appendURLParam(URL.URL_BOOKSHELF_DOWNLOAD_BOOK + bookInfo.bookId);
        // The download is neither resumable nor written to a temp file, so DownloadInfo deletes
        // any existing file at item.path, and the total size starts at 0.
        mDownloadInfo = new DownloadInfo(item.path, downloadUrl, 0, false, false);
        mDownloadInfo.status = 2;
    }

    @Override
    public void start() {
        mDownloadInfo.status = 1;

        httpTask = new HttpTask();
        httpTask.setOnHttpEventListener(new CloudSyncListener(this));
        // Only a GET is issued; the reply arrives in CloudSyncListener.
        httpTask.getUrlString(downloadUrl);
    }

    @Override
    public void setDownloadStatus(int status) {
        if (mDownloadInfo != null) mDownloadInfo.status = status;
    }

    @Override
    public void reStart() {
        // Reuses the HttpTask created in start, so start must run first.
        httpTask.getUrlString(downloadUrl);
    }

    @Override
    public void notifyFailed() {
        pause();
        // Sends 124 and then 120, both carrying the file path.
        APP.sendMessage(124, mDownloadInfo.filePath);
        APP.sendMessage(120, mDownloadInfo.filePath);
    }

    @Override
    public void pause() {
        super.pause();

        IreaderApplication.getInstance().getHandler().post(new PauseDownloadTask(this));
    }

    @Override
    public void finish() {
        download.DownloadManager.getInstance().finishTask(mDownloadInfo.filePath);
        // The book is looked up by the holder's path, and its download status is reset only if a
        // record exists.
        BookItem bookItem = DBAdapter.getInstance().queryBook(bookInfo.path);
        if (bookItem != null) {
            bookItem.mDownStatus = 0;
            DBAdapter.getInstance().updateBook(bookItem);
        }
        IreaderApplication.getInstance().getHandler().post(new FinishDownloadTask(this));
    }
}
