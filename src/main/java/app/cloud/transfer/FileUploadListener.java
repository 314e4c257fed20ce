/*
 * Passes every HTTP event of a FileUploader to its UploadListener, if one is set. Before that, on
 * event 5, it deletes the local file when deleteOnFail is set and chunkIndex is 0 or equals
 * chunkTotal.
 */
package app.cloud.transfer;

import com.torbedor.iReader.tools.FILE;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

class FileUploadListener implements HttpEventListener {
    final FileUploader uploader;

    FileUploadListener(FileUploader uploader) { this.uploader = uploader; }

    @Override
    public void onHttpEvent(HttpEvent event, int type, Object data) {
        // For example, with chunkIndex 0, event 5 and deleteOnFail true, the file is deleted
        // before the listener hears of the event.
        if (type == 5 &&
                (uploader.chunkIndex == 0 || uploader.chunkIndex == uploader.chunkTotal) &&
                uploader.deleteOnFail) {
            FILE.delete(uploader.filePath);
        }

        if (uploader.listener != null) {
            uploader.listener.onUploadEvent(type, data);
        }
    }
}
