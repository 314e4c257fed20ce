package com.torbedor.iReader.fileDownload;

import java.util.ArrayList;

/** Loads a list of downloadable files (fonts) and tells the listener. */
public interface DownloadListLoader {

    interface OnListLoadedListener {
        void onFontListLoaded(int position, ArrayList<FileDownloadInfo> list);
    }
}
