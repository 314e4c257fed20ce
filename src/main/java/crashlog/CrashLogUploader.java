package crashlog;

import android.text.TextUtils;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.crashcollect.CrashCollectConfig;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import executor.BackgroundExecutor;

/**
 * Applies the server's crash log config: logs older than remainDays are deleted; once at least
 * uploadThreshold logs are kept they are zipped to zipPath and posted to uploadUrl, after
 * uploadDelay seconds; a code-0 answer deletes the sent logs.
 */
public class CrashLogUploader implements Runnable {
    private final CrashCollectConfig config;

    public CrashLogUploader(CrashCollectConfig config) {
        this.config = config;
        BackgroundExecutor.execute(this);
    }

    @Override
    public void run() {
        File[] files = new File(PATH.getLogDir()).listFiles();
        if (files == null) {
            return;
        }
        long oldest = System.currentTimeMillis() - config.remainDays * 24L * 3600 * 1000;
        List<File> logs = new ArrayList<>();
        for (File f : files) {
            if (!f.getName().endsWith(".log") || !(f.getName().startsWith(config.logType) || f.getName().startsWith("custom"))) {
                continue;
            }
            if (config.remainDays > 0 && f.lastModified() < oldest) {
                f.delete();
            } else {
                logs.add(f);
            }
        }
        if (TextUtils.isEmpty(config.uploadUrl) || logs.isEmpty() || logs.size() < config.uploadThreshold) {
            return;
        }
        try {
            Thread.sleep(config.uploadDelay * 1000L);
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(config.zipPath))) {
                for (File f : logs) {
                    zip.putNextEntry(new ZipEntry(f.getName()));
                    byte[] data = FILE.readBytes(f.getPath());
                    if (data != null) zip.write(data);
                    zip.closeEntry();
                }
            }
            byte[] body = FILE.readBytes(config.zipPath);
            new HttpTask(new SentListener(logs, config.zipPath)).postData(config.uploadUrl, body);
        } catch (Exception e) {
            FILE.delete(config.zipPath);
        }
    }

    private static class SentListener implements HttpEventListener {
        private final List<File> logs;
        private final String zipPath;

        SentListener(List<File> logs, String zipPath) {
            this.logs = logs;
            this.zipPath = zipPath;
        }

        @Override
        public void onHttpEvent(HttpEvent event, int eventType, Object data) {
            if (eventType != 5 && eventType != 0) {
                return;
            }
            FILE.delete(zipPath);
            try {
                if (eventType == 5 && new JSONObject((String) data).optInt("code", -1) == 0) {
                    for (File f : logs) f.delete();
                }
            } catch (Exception e) {
                // kept for the next config
            }
        }
    }
}
