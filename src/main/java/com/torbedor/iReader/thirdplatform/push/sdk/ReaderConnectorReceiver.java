/*
 * Broadcast receiver whose onReceive does nothing, so any intent delivered to it is accepted and
 * ignored.
 */
package com.torbedor.iReader.thirdplatform.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReaderConnectorReceiver extends BroadcastReceiver {

    public ReaderConnectorReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
