package monitor;

import com.torbedor.iReader.tools.LOG;

/** The app log upload: logs its start and result. */
class AppLogUploadListener implements LogUploader.UploadListener {

    @Override
    public void prepare(LogUploader uploader) {
        LOG.I("LogUploader", "upload to " + uploader.getUploadUrl());
    }

    @Override
    public void onComplete(LogUploader uploader, boolean ok) {
        LOG.I("LogUploader", "upload " + (ok ? "done" : "failed"));
    }
}
