package com.torbedor.aac.net;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches an audio file from its URL into the file the player reads, from a byte offset on (HTTP
 * Range; a server that sends the whole file has it written from the start), on its own thread,
 * and tells the listener when it is done or has failed.
 */
public class AacDownloader {

    public interface Listener {
        void onDownloadFinish();

        void onDownloadError();
    }

    private final String mUrl;
    private final String mPath;
    private final Listener mListener;

    public AacDownloader(String url, String path, Listener listener) {
        mUrl = url;
        mPath = path;
        mListener = listener;
    }

    public void startDownload(final long offset) {
        new Thread("AacDownloader") {
            @Override
            public void run() {
                try {
                    download(offset);
                } catch (IOException e) {
                    mListener.onDownloadError();
                    return;
                }
                mListener.onDownloadFinish();
            }
        }.start();
    }

    private void download(long offset) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
        try {
            conn.setRequestProperty("Range", "bytes=" + offset + "-");
            long from = conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL ? offset : 0;
            File file = new File(mPath);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (InputStream in = conn.getInputStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                out.setLength(from);
                out.seek(from);
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
        } finally {
            conn.disconnect();
        }
    }
}
