package com.torbedor.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torbedor.iReader.app.DeviceInfor;

/** Re-reads the network type when connectivity changes, so DeviceInfor.getLastNetType() stays current. */
public class ConnectivityChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DeviceInfor.getNetTypeImmediately(context);
    }
}
