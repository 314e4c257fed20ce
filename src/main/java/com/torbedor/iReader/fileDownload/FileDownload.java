package com.torbedor.iReader.fileDownload;

import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;

/** A file download (font, skin, plugin): its key (the target path), url and state (0 idle, 1 running, 4 done). */
public class FileDownload {

    public String key;
    public String url;
    public volatile int status;
    private HttpTask mTask;

    public FileDownload(String key) {
        this.key = key;
    }

    /** back to not started, for a new try */
    public void reset() {
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
        status = 0;
    }

    void start() {
        status = 1;
        mTask = new HttpTask();
        mTask.setListener(new HttpEventListener() {
            @Override
            public void onHttpEvent(HttpEvent event, int eventType, Object data) {
                if (eventType == 7) {
                    status = 4;
                    FileDownloadManager.getInstance().onFinish(key);
                } else if (eventType == 0) {
                    status = 0;
                }
            }
        });
        mTask.download(url, key);
    }
}
