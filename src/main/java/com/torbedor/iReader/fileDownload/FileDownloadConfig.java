package com.torbedor.iReader.fileDownload;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.MD5;

/** Where downloaded files go: by name in the download folder, icons by the hash of their url. */
public class FileDownloadConfig {

    public static String getDownloadFullPath(String name) {
        return PATH.getCacheDir() + "download/" + name;
    }

    public static String getDownloadFullIconPath(String url) {
        return PATH.getCacheDir() + "icon/" + MD5.getMD5(url);
    }

    public static String getDownloadFullIconPathHashCode(String url) {
        return PATH.getCacheDir() + "icon/" + (url == null ? 0 : url.hashCode());
    }

    public static String getSkinUnzipDstPath(String skinName) {
        return PATH.getSkinDir() + skinName;
    }
}
