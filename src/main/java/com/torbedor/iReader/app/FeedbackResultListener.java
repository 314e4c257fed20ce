package com.torbedor.iReader.app;

import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

/** Result of sending feedback: only logged, the user is not told. */
class FeedbackResultListener implements HttpEventListener {

    @Override
    public void onHttpEvent(HttpEvent event, int eventType, Object data) {
        if (eventType == 0 || eventType == 5) {
            LOG.I("feedback", eventType + ":" + data);
        }
    }
}
