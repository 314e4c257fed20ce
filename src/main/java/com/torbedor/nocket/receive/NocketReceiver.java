package com.torbedor.nocket.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.torbedor.nocket.core.ConnectivityHandler;
import com.torbedor.nocket.core.NocketConfig;

import util.Logger;

public class NocketReceiver extends BroadcastReceiver {

    public final static String ACTION_CHANGE_SWITCH = "com.torbedor.nocket.action.changeswitch";
    public final static String ACTION_CHANGE_ACCOUNT = "com.torbedor.nocket.action.changeaccount";
    public final static String EXTRA_USER_NAME = "userName";
    public final static String EXTRA_SWITCH =  "nocket_switch";

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent == null) {
            return;
        }
        Logger.debug("NocketReceiver:" + intent.getAction());

        if(ACTION_CHANGE_ACCOUNT.equals(intent.getAction())) {
            NocketConfig.getInstance().userName = intent.getStringExtra(EXTRA_USER_NAME);
            return;
        }

        if(ACTION_CHANGE_SWITCH.equals(intent.getAction())) {
            NocketConfig.getInstance().switchEnabled = intent.getBooleanExtra(EXTRA_SWITCH,
                    NocketConfig.getInstance().getDefaultSwitch());

        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            ConnectivityHandler.getInstance().onConnectivityChanged(intent);
            Logger.debug("PushReceiver received CONNECTIVITY_CHANGE");
        }
    }
}
