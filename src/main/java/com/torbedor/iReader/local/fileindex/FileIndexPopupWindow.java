package com.torbedor.iReader.local.fileindex;

import android.app.Activity;
import android.app.Dialog;
import android.widget.AdapterView;

/**
 * Pop-up listing the section labels of the index; a tap jumps the list to the section.
 */
public class FileIndexPopupWindow extends Dialog {

    private final AdapterView.OnItemClickListener itemClickListener;
    private FileIndexPopupView popupView;

    public FileIndexPopupWindow(Activity activity, AdapterView.OnItemClickListener listener) {
        super(activity);
        itemClickListener = listener;
    }

    public void setPopupView(FileIndexPopupView view) {
        popupView = view;
        view.setOnItemClickListener(itemClickListener);
        setContentView(view);
    }

    public FileIndexPopupAdapter getAdapter() {
        return (FileIndexPopupAdapter) popupView.getAdapter();
    }
}
