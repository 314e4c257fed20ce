package com.torbedor.iReader.fileDownload.apk;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.fileDownload.FileDownloadInfo;
import com.torbedor.iReader.fileDownload.FileDownloadManager;
import com.torbedor.iReader.tools.FILE;

import java.io.File;
import java.util.ArrayList;

/** Apps and fonts offered for download: the server's config is kept; downloaded apks live in one folder. */
public class ApkFileManager {

    private static final String KEY = "apk_config";

    private static String dir() {
        return PATH.getAppDownloadPathName();
    }

    public static void updateApkConfig(String config) {
        if (config != null) {
            SPHelper.getInstance().setString(KEY, config);
        }
    }

    public static void parseApkConfig(String config) {
        updateApkConfig(config);
    }

    public static void prepareDirectories() {
        FILE.createDir(dir());
    }

    /** unfinished downloads (.tmp) left from earlier runs go */
    public static void deleteStaleFiles() {
        File[] files = new File(dir()).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.getName().endsWith(".tmp")) {
                f.delete();
            }
        }
    }

    /** the loaded font list becomes known to the download manager */
    static void addFontsToDownloadManager(ArrayList<FileDownloadInfo> list) {
        for (FileDownloadInfo info : list) {
            FileDownloadManager.getInstance().add(info);
        }
    }
}
