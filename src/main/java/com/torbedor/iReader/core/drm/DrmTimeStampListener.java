/*
 * HTTP callback for the timestamp request. It turns event types 0 and 5 into calls on the owning
 * DRMHelper's current listener and uses the helper's parser on the response body.
 */
package com.torbedor.iReader.core.drm;

import android.text.TextUtils;

import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

class DrmTimeStampListener implements HttpEventListener {
    final DRMHelper helper;

    DrmTimeStampListener(DRMHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int eventType, Object data) {
        // Event types other than 0 and 5 are ignored, so the listener receives no call for them.
        switch (eventType) {
            case 0:
                if (null != helper.callback)
                    helper.callback.onNoServerTime(data == null ? "" : (String) data);
                break;
            case 5:
                // data is cast to String. Parsing returns null on any failure, which sends control
                // to the else branch.
                String timeStamp = helper.parseTimeStamp((String) data);
                if (!TextUtils.isEmpty(timeStamp) && null != helper.callback) {
                    helper.callback.onServerTime(timeStamp);
                } else {
                    if (null != helper.callback)
                        helper.callback.onNoServerTime(data == null ? "" : (String) data);
                }

                break;
        }

    }
}
