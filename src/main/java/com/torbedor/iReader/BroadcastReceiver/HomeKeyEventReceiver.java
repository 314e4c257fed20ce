/*
 * Records the first time the user presses Home or the recent-apps key. On a close-system-dialogs
 * broadcast whose reason extra names either key, it stores the current time under sp_home_key, but
 * only while the stored value is still 0.
 */
package com.torbedor.iReader.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torbedor.iReader.DB.SPHelperTemp;

public class HomeKeyEventReceiver extends BroadcastReceiver {

    final String KEY_REASON = "reason";
    final String REASON_RECENT_APPS = "recentapps";
    final String REASON_HOME_KEY = "homekey";

    public HomeKeyEventReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            //系统对话框就会关闭，当然也包括HomeKey和多任务键的Dialog。
            String reason = intent.getStringExtra(KEY_REASON);
            // Close-system-dialogs broadcasts without a reason are ignored.
            if (reason != null) {
                if (reason.equals(REASON_HOME_KEY) || reason.equals(REASON_RECENT_APPS)) {
                    // 0 is the unset default, so only the first press is timed; later presses
                    // leave the stored timestamp unchanged.
                    if(0 == SPHelperTemp.getInstance().getLong("sp_home_key", 0)){
                        SPHelperTemp.getInstance().setLong("sp_home_key",System.currentTimeMillis());
                    }
                }
            }
        }
    }
}
