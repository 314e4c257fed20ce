/*
 * Opens the download-driven screens for fonts, skins, plugins and downloads. Each method builds an
 * Intent for one of the file-download Activities, optionally attaches a downloads array of file
 * paths, starts it, and then applies the push-left animation to the Activity that APP reports as
 * current. The PDF, office, TTS and dictionary helpers all open the plugin main screen. They
 * differ only in the download path they add and, for PDF, in whether they add it at all.
 */
package com.torbedor.iReader.Entrance;

import android.app.Activity;
import android.content.Intent;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.fileDownload.UI.ActivityAllFont;
import com.torbedor.iReader.fileDownload.UI.ActivityDownload;
import com.torbedor.iReader.fileDownload.UI.ActivityPluginMain;
import com.torbedor.iReader.fileDownload.UI.ActivitySkin;
import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;
import pdfplugin.PdfPluginState;

public class Plugin {

    public Plugin() {
    }

    public static final void startFont(Activity activity, String[] strDownloads, int requestCode) {
        if (activity == null) return;

        // When the reader screen opens the font page, it first calls initMenuHeights on itself.
        if (activity instanceof Activity_BookBrowser_TXT) {
            Activity_BookBrowser_TXT brower = (Activity_BookBrowser_TXT) activity;
            brower.initMenuHeights();
        }

        Intent intent = new Intent(activity, ActivityAllFont.class);
        // A null array leaves the extra out entirely, so the receiving screen finds no downloads
        // key at all rather than a null value.
        if (strDownloads != null) {
            intent.putExtra("downloads", strDownloads);
        }
        // requestCode 0 means no result is wanted. For example, startFont(a, null, 0) uses
        // startActivity, while startFont(a, null, 5) uses startActivityForResult with code 5.
        if (requestCode != 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
        // The animation goes to the Activity returned by APP.getCurrActivity(), not to the
        // activity argument.
        Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
    }

    public static final void startSkin(Activity activity, String strDownloads[], int skinPos) {
        if (activity == null) return;

        Intent intent = new Intent(activity, ActivitySkin.class);
        // skin_pos is always sent, even when strDownloads is null.
        intent.putExtra("skin_pos", skinPos);
        if (strDownloads != null) {
            intent.putExtra("downloads", strDownloads);
        }
        activity.startActivity(intent);
        Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
    }

    public static final void startPlugin(Activity activity, String[] strDownloads) {
        if (activity == null) return;

        Intent intent = new Intent(activity, ActivityPluginMain.class);
        if (strDownloads != null) {
            intent.putExtra("downloads", strDownloads);
        }
        activity.startActivity(intent);
        Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
    }

    public static final void startDownload(Activity activity, String[] strDownloads) {
        Intent intent = new Intent(activity, ActivityDownload.class);
        if (strDownloads != null) {
            intent.putExtra("downloads", strDownloads);
        }
        activity.startActivity(intent);
        Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
    }

    public static final void startPluginPDF(Activity activity) {
        if (activity == null) return;

        Intent intent = new Intent(activity, ActivityPluginMain.class);
        // The PDF path is added only when pluginwebdiff_pdf is not installed or PdfPluginState
        // reports that an update is needed. Otherwise the plugin screen opens with no downloads
        // extra.
        if (!PluginManager.isInstall("pluginwebdiff_pdf") || PdfPluginState.getInstance().needUpdate()) {
            String[] strDownloads = new String[1];
            // A one-element array holding the full path that FileDownloadConfig builds for
            // pluginwebdiff_pdf.
            strDownloads[0] = FileDownloadConfig
                    .getDownloadFullPath("pluginwebdiff_pdf");
            intent.putExtra("downloads", strDownloads);
        }

        activity.startActivity(intent);
        Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
    }

    public static final void startPluginOffice(Activity activity) {
        if (activity == null) return;

        Intent intent = new Intent(activity, ActivityPluginMain.class);

        // Unlike PDF, the office, TTS and dictionary helpers always add their path, with no
        // install check.
        String[] strDownloads = new String[1];
        strDownloads[0] = FileDownloadConfig
                .getDownloadFullPath("plugin_office");
        intent.putExtra("downloads", strDownloads);

        activity.startActivity(intent);
        Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
    }

    public static final void startPluginTTS(Activity activity) {
        if (activity == null) return;

        Intent intent = new Intent(activity, ActivityPluginMain.class);

        String[] strDownloads = new String[1];
        strDownloads[0] = FileDownloadConfig.getDownloadFullPath("plugin_tts");
        intent.putExtra("downloads", strDownloads);

        activity.startActivity(intent);
        Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
    }

    public static final void startPluginDICT(Activity activity) {
        if (activity == null) return;

        Intent intent = new Intent(activity, ActivityPluginMain.class);

        String[] strDownloads = new String[1];
        // The dictionary entry is looked up under the name plugin_dict2.
        strDownloads[0] = FileDownloadConfig.getDownloadFullPath("plugin_dict2");
        intent.putExtra("downloads", strDownloads);

        activity.startActivity(intent);
        Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
    }

}
