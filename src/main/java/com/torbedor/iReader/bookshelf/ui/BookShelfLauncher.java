package com.torbedor.iReader.bookshelf.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.torbedor.iReader.Entrance.BookLauncher;
import com.torbedor.iReader.Entrance.OnlineLauncher;
import com.torbedor.iReader.Entrance.Plugin;
import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

/**
 * Starts the shelf and carries out what its launch intent asks for.
 */
public class BookShelfLauncher {

    public static void launch(Activity activity, Intent intent) {
        intent.setClass(activity, ActivityBookShelf.class);
        activity.startActivity(intent);
    }

    /**
     * A file given as the intent's data opens in the reader; a web address under "data" (from the
     * splash page) opens in the web page.
     */
    public static void processIntent(Activity activity, Intent intent) {
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri != null && "file".equals(uri.getScheme()) && !TextUtils.isEmpty(uri.getPath())) {
            BookLauncher.openTxtBookInActivity(activity, uri.getPath());
            return;
        }
        Bundle extras = intent.getExtras();
        String data = extras == null ? null : extras.getString("data");
        if (data != null && (data.startsWith("http://") || data.startsWith("https://"))) {
            OnlineLauncher.openUrlFromActivity(activity, data, null);
        }
    }

    /** the PDF plugin is missing: 安装 opens the plugin screen, which downloads and installs it */
    public static void showPdfPluginTip() {
        APP.showDialog("请先安装PDF插件", R.array.alert_btn_tip_install_dict, (event, data) -> {
            if (event == 11) {
                Plugin.startPluginPDF(APP.getCurrActivity());
            }
        }, null);
    }

    public static void showOfficePluginTip() {
        APP.showDialog("请先安装Office插件", R.array.alert_btn_tip_install_dict, (event, data) -> {
            if (event == 11) {
                Plugin.startPluginOffice(APP.getCurrActivity());
            }
        }, null);
    }
}
