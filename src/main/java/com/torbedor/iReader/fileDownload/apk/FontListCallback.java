/*
 * Receives a loaded font download list, passes it to ApkFileManager to queue the downloads, then
 * records in shared preferences that the font list has been refreshed.
 */
package com.torbedor.iReader.fileDownload.apk;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.fileDownload.DownloadListLoader;
import com.torbedor.iReader.fileDownload.FileDownloadInfo;

import java.util.ArrayList;

/**
 * Description:字体
 */
final class FontListCallback implements DownloadListLoader.OnListLoadedListener {
    @Override
    public void onFontListLoaded(int position, ArrayList<FileDownloadInfo> list) {
        ApkFileManager.addFontsToDownloadManager(list);
        // 表示字体下载列表已更新
        SPHelperTemp.getInstance().setBoolean("KEY_FONT_LIST", true);
    }
}
