package com.torbedor.iReader.local.fileindex;

/**
 * Whether the document scan is running, and who hears when it ends.
 */
public class FileScanState {

    public static volatile boolean isScanning;

    static FileIndexScanner.ScanListener scanListener;

    public static void setScanListener(FileIndexScanner.ScanListener listener) {
        scanListener = listener;
    }
}
