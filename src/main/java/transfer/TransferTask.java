package transfer;

import com.torbedor.iReader.plugin.K12Rely;

import app.cloud.transfer.DownloadTask;

/** A book of the school's local server copied to the device (its "k12base/book/download"). */
public class TransferTask extends DownloadTask {

    public TransferTask(String bookId, String filePath) {
        init(K12Rely.getLocalService() + "/k12base/book/download?bid=" + bookId, filePath, 0, true);
    }
}
