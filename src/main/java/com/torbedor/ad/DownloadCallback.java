/*
 * Finishes one DownloadTask. On event type 7 it moves the temp file to the target path, and on
 * type 0 it logs the error. In both cases it decrements the pending count and clears the temp path
 * from the in-progress list, while other types leave both untouched.
 */
package com.torbedor.ad;

import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import app.util.AdLogger;
import app.util.FileIo;

// Referenced classes of package com.torbedor.ad:
//            DownloadTask, AdService

class DownloadCallback
    implements HttpEventListener
{

    final DownloadTask task;

    DownloadCallback(DownloadTask downloadTask)
    {
        task = downloadTask;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int type, Object data)
    {
        switch (type)
        {
        case 5: // '\005'
        default:
            return;

        case 7: // '\007'
            AdLogger.debug("AdService", "downloaded ad file res");
            // The temp file is renamed only if it exists; otherwise the target stays absent and a
            // later intent can retry.
            if (FileIo.exists(task.tempPath))
                FileIo.rename(task.tempPath, task.targetPath);
            task.service.decrementPending();
            task.service.removeDownloadingUrl(task.tempPath);
            return;

        case 0: // '\0'
            AdLogger.debug("AdService", (new StringBuilder()).append("AdService handleDownloadRes EVENT_ON_ERROR\uFF1A").append(data).toString());
            break;
        }
        task.service.decrementPending();
        task.service.removeDownloadingUrl(task.tempPath);
    }
}
