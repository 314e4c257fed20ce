package monitor;

import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.app.PATH;

/** The network error log upload: once sent, the local log is emptied. */
class HttpErrLogUploadListener implements LogUploader.UploadListener {

    @Override
    public void prepare(LogUploader uploader) {
    }

    @Override
    public void onComplete(LogUploader uploader, boolean ok) {
        if (ok) {
            FILE.deleteFilesInDirectory(PATH.getMonitorHttpChannelErrLogPath());
        }
    }
}
