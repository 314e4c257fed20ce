/*
 * Routes message-center requests through one action, package name plus pull_msgcenter_num. The two
 * static senders build that intent. onReceive either tells MsgNumManager that the count changed,
 * when a num extra is present, or asks it to fetch counts from a URL for given module types.
 */
package com.torbedor.iReader.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.thirdplatform.push.MsgNumManager;

/**
 * 获取新消息数量的广播接收器
 */

public class PushBroadcastReceiver extends BroadcastReceiver {

    public PushBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ((APP.getPackageName() + "pull_msgcenter_num").equals(action)) {

            // Presence of num, not its value, selects the update path, so sendMsgCenterNum with 0
            // still triggers a notify and skips the fetch.
            if (intent.hasExtra("num")) {
                intent.getIntExtra("num", 0);
                MsgNumManager.getInstance().notifyMsgUpdate();
                return;
            }
            String url = intent.getStringExtra("url");
            String moduleType = intent.getStringExtra("module_type");
            // Empty or missing extras fall back to defaults. For example, a request sent with a
            // null url and moduleType fetches from the default HasNew endpoint for remind,common.
            if (TextUtils.isEmpty(url)) {
                url = URL.URL_GET_MSG_NUM_NEW + "?ca=ClientApi_Message.HasNew";
            }
            if (TextUtils.isEmpty(moduleType)) {
                moduleType = "remind,common";
            }
            MsgNumManager.getInstance().fetchMsgNum(url, moduleType);
        }
    }

    /**
     * A null context sends nothing; null url or moduleType are allowed because onReceive fills in
     * defaults.
     */
    public static void sendMsgCenterRequest(Context context, String url, String moduleType) {
        if (context == null)
            return;
        Intent intent = new Intent();
        intent.setAction(APP.getPackageName() + "pull_msgcenter_num");
        intent.putExtra("url", url);
        intent.putExtra("module_type", moduleType);
        context.sendBroadcast(intent);
    }

    /**
     * The num extra makes the receiver take the notify-only path.
     */
    public static void sendMsgCenterNum(Context context, int num) {
        if (context == null)
            return;
        Intent intent = new Intent();
        intent.setAction(APP.getPackageName() + "pull_msgcenter_num");
        intent.putExtra("num", num);
        context.sendBroadcast(intent);
    }

}
