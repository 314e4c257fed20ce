package com.torbedor.iReader.local.fileindex;

import android.content.Context;
import android.widget.ListView;

/**
 * The list inside FileIndexPopupWindow.
 */
public class FileIndexPopupView extends ListView {

    public FileIndexPopupView(Context context) {
        super(context);
    }

    public void setIndexAdapter(FileIndexAdapter indexAdapter) {
        setAdapter(new FileIndexPopupAdapter(indexAdapter));
    }
}
