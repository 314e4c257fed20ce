package com.torbedor.iReader.fileDownload.apk;

public class ApkFileManager {
}
