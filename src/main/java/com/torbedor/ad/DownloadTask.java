/*
 * Runnable run on the service's download thread that starts one download into a temp path, with
 * DownloadCallback moving the file into place.
 */
package com.torbedor.ad;

import app.net.NetworkClient;

import java.io.File;

class DownloadTask
    implements Runnable
{

    final AdService service;
    final String tempPath;
    final String targetPath;
    final String url;

    DownloadTask(AdService adService, String tempPath, String targetPath, String url)
    {
        service = adService;
        this.tempPath = tempPath;
        this.targetPath = targetPath;
        this.url = url;
    }

    @Override
    public void run()
    {
        if (service.isDownloading(tempPath) || (new File(targetPath)).exists())
            return;
        NetworkClient client = new NetworkClient(service.adProvider);
        client.setListener(new DownloadCallback(this));
        // Counted and registered before the download starts, so the timer keeps the service alive
        // and repeat intents are skipped.
        service.incrementPending();
        service.addDownloadingUrl(tempPath);
        client.download(url, tempPath);
    }
}
