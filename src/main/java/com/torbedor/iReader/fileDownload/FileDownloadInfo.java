package com.torbedor.iReader.fileDownload;

import app.cloud.transfer.DownloadInfo;

/** A downloadable file of a list (font, skin or plugin): what it is, its download and its progress. */
public class FileDownloadInfo {

    public int type;
    public String url;
    public int id;
    public String fileName;
    public String skinName;
    public String version;
    public String category;
    /** a plugin's minVersion */
    public String extra;
    public double size;
    public DownloadInfo detail;
    public FileDownload download;

    public FileDownloadInfo(int type, String url, int id, String picUrl, String filePath, String fileName, String desc,
                            String version, String author, String md5, double size, String skinName, boolean free,
                            String extra, String category, String tag) {
        this.type = type;
        this.url = url;
        this.id = id;
        this.fileName = fileName;
        this.version = version;
        this.size = size;
        this.skinName = skinName;
        this.category = category;
        this.extra = extra;
        this.detail = new DownloadInfo(filePath == null ? FileDownloadConfig.getDownloadFullPath(fileName) : filePath,
                url == null ? "" : url, (int) size, true, true);
        this.download = new FileDownload(this.detail.filePath);
        this.download.url = this.detail.url;
    }
}
