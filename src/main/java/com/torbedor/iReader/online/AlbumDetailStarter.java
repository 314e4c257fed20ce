package com.torbedor.iReader.online;

import android.os.Bundle;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.plugin.dync.DynamicPluginLauncher;

/**
 * Opens the album detail page of the book store plugin for albumId, titled as the page asked.
 */
class AlbumDetailStarter implements Runnable {
    final JavascriptAction action;
    final int albumId;
    final String title;

    AlbumDetailStarter(JavascriptAction action, int albumId, String title) {
        this.action = action;
        this.albumId = albumId;
        this.title = title;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        bundle.putInt("albumId", albumId);
        bundle.putString("title", title);
        DynamicPluginLauncher.startFragment(APP.getCurrActivity(), DynamicPluginLauncher.getPluginPrefix("pluginwebdiff_schbookstore") + "/AlbumDetailFragment", bundle);
    }
}
