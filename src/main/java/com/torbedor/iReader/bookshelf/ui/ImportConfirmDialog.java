package com.torbedor.iReader.bookshelf.ui;

import android.app.Activity;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

/**
 * Asks before books are imported to the shelf; the listener gets 11 on confirm, with false as
 * its data (leave the page open after the import).
 */
public class ImportConfirmDialog {

    public static void show(Activity activity, String title, String content, IDefaultFooterListener listener) {
        APP.showDialog(title, content, listener, Boolean.FALSE);
    }
}
