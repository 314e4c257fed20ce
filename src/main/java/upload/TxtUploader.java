package upload;

import android.text.TextUtils;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

import org.json.JSONObject;

import java.io.File;

/**
 * Sends the text records kept in PATH.getUploadTxtDir() to the address the server's config gives,
 * once together they reach its size; a file the server accepted (code 0) is deleted.
 */
public class TxtUploader {
    private static final TxtUploader sInstance = new TxtUploader();
    private String url;
    private long uploadSize;

    public static TxtUploader getInstance() {
        return sInstance;
    }

    public synchronized void setConfig(String url, long uploadSize) {
        this.url = url;
        this.uploadSize = uploadSize;
    }

    public synchronized void start() {
        File[] files = new File(PATH.getUploadTxtDir()).listFiles();
        if (TextUtils.isEmpty(url) || files == null || files.length == 0) {
            return;
        }
        long total = 0;
        for (File f : files) total += f.length();
        if (total < uploadSize) {
            return;
        }
        for (File f : files) {
            byte[] body = FILE.readBytes(f.getPath());
            if (body != null) {
                new HttpTask(new DeleteOnSuccess(f)).postData(url, body);
            }
        }
    }

    private static class DeleteOnSuccess implements HttpEventListener {
        private final File file;

        DeleteOnSuccess(File file) {
            this.file = file;
        }

        @Override
        public void onHttpEvent(HttpEvent event, int eventType, Object data) {
            if (eventType == 5 && data instanceof String) {
                try {
                    if (new JSONObject((String) data).optInt("code", -1) == 0) {
                        file.delete();
                    }
                } catch (Exception e) {
                    // kept for the next start
                }
            }
        }
    }
}
