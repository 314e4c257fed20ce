/*
 * Decides whether the red update dot on menu position 9 is shown by checking the plugin_tts
 * download task and comparing the locally stored plugin version with the newest online one.
 * Position 4 and any other position leave the view as it is.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.fileDownload.FileDownload;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.fileDownload.FileDownloadManager;
import com.torbedor.iReader.plugin.PluginUtil;
import com.torbedor.iReader.plugin.TtsPlugin;
import com.torbedor.iReader.ui.window.WindowMenu_Bar;

class TtsRedPointListener implements WindowMenu_Bar.IRedPointListener {
    final DelayedMenuOpen host;

    TtsRedPointListener(DelayedMenuOpen delayedMenuOpen) {
        this.host = delayedMenuOpen;
    }

    @Override
    public void onViewShow(int position, View view) {
        switch (position) {
            case 4:
                return;
            case 9:
                boolean showRedPoint;
                FileDownload mTtsDownloadInfo = FileDownloadManager.getInstance().getTask(FileDownloadConfig.getDownloadFullPath("plugin_tts"));
                // A missing stored version reads as 0.0, so any positive online version counts as
                // newer.
                float localPlugVer = SPHelperTemp.getInstance().getFloat("tts_plug_version", 0.0f);
                TtsPlugin plugin = new TtsPlugin("plugin_tts");
                double onLinePlugVer = PluginUtil.getPluginNewestVersion("plugin_tts");
                // The dot shows only when a plugin_tts download task exists, the local version is
                // below the online one, and the plugin reports an update for that version. For
                // example, local 1.0 and online 1.2, with a task present and hasUpdate true, shows
                // it.
                if (mTtsDownloadInfo == null || localPlugVer >= onLinePlugVer || !plugin.hasUpdate(onLinePlugVer)) {
                    showRedPoint = false;
                } else {
                    showRedPoint = true;
                }
                // GONE instead of INVISIBLE also removes the dot's space from the layout.
                view.setVisibility(showRedPoint ? View.VISIBLE : View.GONE);
                return;
            default:
                return;
        }
    }
}
