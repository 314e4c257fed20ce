package com.torbedor.iReader.fileDownload;

public class FileDownloadInfo {
}
