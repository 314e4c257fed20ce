package com.torbedor.iReader.Platform.Share;

import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

/**
 * Reply to the shelf share check (Share_Shelf.IsPopup); it is only logged.
 */
class ShareBookCallback implements HttpEventListener {
    @Override
    public void onHttpEvent(HttpEvent event, int msgType, Object obj) {
        if (msgType == 5) {
            LOG.I("share", "IsPopup: " + obj);
        }
    }
}
