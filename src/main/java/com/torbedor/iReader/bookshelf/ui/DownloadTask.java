package com.torbedor.iReader.bookshelf.ui;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Fetches one chapter of a store book (the repair of a book that failed to open) into its
 * chapter file.
 */
public class DownloadTask {

    private final String url;
    private final String bookPath;
    private final String chapPath;
    private final int bookId;
    private final int chapId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;
    private DownloadCallback callback;

    public DownloadTask(String url, String bookPath, String chapPath, int bookId, int chapId) {
        this.url = url;
        this.bookPath = bookPath;
        this.chapPath = chapPath;
        this.bookId = bookId;
        this.chapId = chapId;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    public void cancel() {
        cancelled = true;
    }

    public void start() {
        if (callback != null) {
            callback.onStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = fetch();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cancelled || callback == null) {
                            return;
                        }
                        if (ok) {
                            callback.onSuccess();
                        } else {
                            callback.onFail();
                        }
                    }
                });
            }
        }).start();
    }

    private boolean fetch() {
        File target = new File(chapPath);
        File temp = new File(chapPath + ".tmp");
        HttpURLConnection connection = null;
        try {
            target.getParentFile().mkdirs();
            connection = (HttpURLConnection) new java.net.URL(url).openConnection();
            if (connection.getResponseCode() != 200) {
                return false;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while (!cancelled && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return !cancelled && temp.renameTo(target);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            temp.delete();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
