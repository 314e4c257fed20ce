package com.torbedor.iReader.fileDownload;

/** A file download (font, skin, plugin): its key (the target path) and state (0 idle, 1 running, 4 done). */
public class FileDownload {

    public String key;
    public int status;

    public FileDownload(String key) {
        this.key = key;
    }

    /** back to not started, for a new try */
    public void reset() {
        status = 0;
    }
}
