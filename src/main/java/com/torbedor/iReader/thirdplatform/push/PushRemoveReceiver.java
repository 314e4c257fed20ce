package com.torbedor.iReader.thirdplatform.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torbedor.iReader.DB.SPHelperTemp;

/**
 * A shown push notification was removed: its id is kept in PUSH_BU_REMOVE_PF and the count of
 * shown pushes (PUSH_BU_NUM_PF) goes down by one.
 */
public class PushRemoveReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String id = intent.getStringExtra("id");
        if (id != null) {
            SPHelperTemp.getInstance().setString("PUSH_BU_REMOVE_PF", id);
        }
        int num = SPHelperTemp.getInstance().getInt("PUSH_BU_NUM_PF", 0);
        SPHelperTemp.getInstance().setInt("PUSH_BU_NUM_PF", Math.max(0, num - 1));
    }
}
