package com.torbedor.iReader.fileDownload;

public interface DownloadListLoader {
}
