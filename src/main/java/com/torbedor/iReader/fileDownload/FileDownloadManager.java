package com.torbedor.iReader.fileDownload;

import android.content.Context;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.tools.FILE;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** The running file downloads by target path, and the files of books that went away. */
public class FileDownloadManager {

    private static final FileDownloadManager sInstance = new FileDownloadManager();
    private final Map<String, FileDownload> mTasks = new HashMap<String, FileDownload>();
    private final Map<String, FileDownloadInfo> mInfos = new HashMap<String, FileDownloadInfo>();

    private final List<Listener> mListeners = new CopyOnWriteArrayList<Listener>();

    /** A page showing list entries (the skin page) hears of their finished downloads. */
    public interface Listener {
        void onDownloadInfoUpdated(FileDownloadInfo info);
    }

    public static FileDownloadManager getInstance() {
        return sInstance;
    }

    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }

    /**
     * a finished skin (type 2, a zip) is unpacked into its skin folder, a finished plugin (type 3)
     * installed in its plugin folder, then the pages hear of it
     */
    void onFinish(String key) {
        final FileDownloadInfo info = getProperty(key);
        if (info == null) {
            return;
        }
        if (info.type == 2 && !unzip(key, FileDownloadConfig.getSkinUnzipDstPath(info.skinName))) {
            info.download.status = 0;
            return;
        }
        if (info.type == 3 && !PluginManager.install(info.fileName, key, info.version, info.extra)) {
            info.download.status = 0;
            return;
        }
        info.detail.status = 4;
        IreaderApplication.getInstance().post(new Runnable() {
            @Override
            public void run() {
                for (Listener l : mListeners) {
                    l.onDownloadInfoUpdated(info);
                }
            }
        });
    }

    private static boolean unzip(String zip, String dir) {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                File f = new File(dir, e.getName());
                if (!f.getCanonicalPath().startsWith(new File(dir).getCanonicalPath() + File.separator)) {
                    throw new IOException("zip entry outside target folder: " + e.getName());
                }
                if (!e.isDirectory()) {
                    f.getParentFile().mkdirs();
                    Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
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
