package com.torbedor.iReader.Platform.Share;

import com.torbedor.iReader.Entrance.OnlineLauncher;

/**
 * Opens the URL a shared app message carries.
 */
class OpenUrlTask implements Runnable {
    final String url;

    OpenUrlTask(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        OnlineLauncher.openUrl(url);
    }
}
