package com.torbedor.iReader.local.fileindex;

import java.io.File;
import java.io.Serializable;

/**
 * A row of the scanned document index, also the item of a WiFi upload.
 */
public class FileIndexItem implements Serializable {

    /** 0 a file, 1 a section title, 4 a .zyepub book stored as a folder. */
    public int type;
    public String name;
    public String path;
    /** Upper-case initials of the name, for search. */
    public String spell;
    public boolean selected;
    public boolean inBookshelf;
    public int bookId;
    /** The peer already holds a file of this name. */
    public boolean existsOnDevice;
    /** 0 idle, 1 sending, 3 queued, 4 failed, 5 done. */
    public int uploadState;
    public long sentBytes;
    public long totalBytes;

    public boolean isSection() {
        return type == 1;
    }

    public File getFile() {
        return new File(path);
    }
}
