/*
 * Opens ClubPlayerFragment from the plugin pluginwebdiff_schbookstore in the given activity. It
 * passes the album and audio ids captured at construction.
 */
package com.torbedor.iReader.online;

import android.app.Activity;
import android.os.Bundle;

import com.torbedor.iReader.plugin.dync.DynamicPluginLauncher;

class OpenClubPlayerRunnable implements Runnable {

    final JavascriptAction action;
    final int albumId;
    final int audioId;
    final Activity activity;

    OpenClubPlayerRunnable(JavascriptAction action, int albumId, int audioId, Activity activity) {
        this.action = action;
        this.albumId = albumId;
        this.audioId = audioId;
        this.activity = activity;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        bundle.putInt("albumId", this.albumId);
        bundle.putInt("audioId", this.audioId);
        // Alongside the ids, the bundle carries fixed values: reqType 26 and isPlay true.
        bundle.putInt("reqType", 26);
        bundle.putBoolean("isPlay", true);
        // The fragment path is the plugin's prefix followed by /ClubPlayerFragment.
        DynamicPluginLauncher.startFragment(this.activity, DynamicPluginLauncher.getPluginPrefix("pluginwebdiff_schbookstore") + "/ClubPlayerFragment", bundle);
    }
}
