/*
 * Handles one report attempt. Type 5 logs success and decrements the pending count, type 0 starts
 * the next attempt with one retry fewer, and other types are ignored.
 */
package com.torbedor.ad;

import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import app.util.AdLogger;

class ReportCallback
    implements HttpEventListener
{

    final AdService service;
    final String path;
    final byte[] data;
    final int retryCount;

    ReportCallback(AdService adService, String path, byte[] data, int retryCount)
    {
        service = adService;
        this.path = path;
        this.data = data;
        this.retryCount = retryCount;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int type, Object result)
    {
        switch (type)
        {
        default:
            return;

        case 5: // '\005'
            AdLogger.debug("AdService", "report log success");
            service.decrementPending();
            return;

        case 0: // '\0'
            break;
        }
        // The retry is started first, so when another attempt begins its increment lands before
        // this decrement and the count does not reach zero between attempts.
        service.reportLog(path, data, retryCount - 1);
        service.decrementPending();
    }
}
