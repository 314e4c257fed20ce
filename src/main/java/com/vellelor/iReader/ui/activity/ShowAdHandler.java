/*
 * Handler that forwards every message to the ad activity's onHandleMessage, on whichever looper
 * the handler was created on.
 */
package com.vellelor.iReader.ui.activity;

import android.os.Handler;
import android.os.Message;

class ShowAdHandler extends Handler {
   final ShowAdActivity activity;

    ShowAdHandler(ShowAdActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        activity.onHandleMessage(msg);
    }

}
