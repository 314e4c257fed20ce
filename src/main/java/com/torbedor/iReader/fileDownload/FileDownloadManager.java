package com.torbedor.iReader.fileDownload;

import android.content.Context;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** The running file downloads by target path, and the files of books that went away. */
public class FileDownloadManager {

    private static final FileDownloadManager sInstance = new FileDownloadManager();
    private final Map<String, FileDownload> mTasks = new HashMap<String, FileDownload>();
    private final Map<String, FileDownloadInfo> mInfos = new HashMap<String, FileDownloadInfo>();

    public static FileDownloadManager getInstance() {
        return sInstance;
    }

    public synchronized FileDownload getTask(String path) {
        return mTasks.get(path);
    }

    public synchronized void add(FileDownloadInfo info) {
        mInfos.put(info.detail.filePath, info);
        mTasks.put(info.detail.filePath, info.download);
    }

    /** the list entry of the file at path, null when none is known */
    public synchronized FileDownloadInfo getProperty(String path) {
        return mInfos.get(path);
    }

    /** a running download stops; one not running (and not done) starts */
    public synchronized void changeStatus(String key) {
        FileDownload d = mTasks.get(key);
        if (d == null || d.status == 4) {
            return;
        }
        if (d.status == 1) {
            d.reset();
        } else {
            d.start();
        }
    }

    public synchronized void onQuit(Context context) {
        for (FileDownload d : mTasks.values()) {
            if (d.status == 1) {
                d.reset();
            }
        }
    }

    /** deletes recommendation files left from books no longer on the device */
    public void checkBookAndDeleteRecord() {
        File[] files = new File(PATH.getRecommend()).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String book = f.getName().replaceAll("\\.(xrf|xcf)$", "");
            if (com.torbedor.iReader.DB.DBAdapter.getInstance().queryBook(PATH.getBookDir() + book) == null) {
                f.delete();
            }
        }
    }

    /** the recommendation file of a deleted shelf book */
    public void removeRecommedData(com.torbedor.iReader.bookshelf.ui.BookShelfData.BookHolder shelfItem) {
        removeRecommedDb(shelfItem.path);
    }

    public void removeRecommedDb(String bookPath) {
        FILE.delete(PATH.getBookRecomendInfoFile(bookPath));
    }
}
