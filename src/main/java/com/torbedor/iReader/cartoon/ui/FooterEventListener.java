/*
 * Responds to button events from a dialog footer and reports each click through
 * PluginRely.clickEvent. Event 12 only reports a "cancel" click. Event 11 opens ActivityMySetting
 * for a result with request code 36866, then reports a "set" click. Both reports carry the same
 * page and block fields, differing only in cli_res_type. Any other event id does nothing.
 */
package com.torbedor.iReader.cartoon.ui;

import android.content.Intent;
import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.setting.ui.ActivityMySetting;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class FooterEventListener implements IDefaultFooterListener {
    final ActivityCartoon activity;

    FooterEventListener(ActivityCartoon activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int eventId, Object data) {
        if (eventId == 12) {
            // Without a reader there is no book name or ID to report, so the click goes
            // unrecorded.
            if (activity.cartoonReader == null) {
                return;
            }
            ArrayMap<String, String> arrayMap = new ArrayMap<>();
            arrayMap.put("page_type", "reading");
            arrayMap.put("page_name", activity.cartoonReader.getBookInfo().mName);
            arrayMap.put("page_key", String.valueOf(activity.cartoonReader.getBookInfo().mBookID));
            arrayMap.put("cli_res_type", "cancel");
            arrayMap.put("block_type", "window");
            arrayMap.put("block_name", "禁用提示弹窗");
            // block_id and block_pos are sent as empty strings, not left out.
            arrayMap.put("block_id", "");
            arrayMap.put("block_pos", "");
            PluginRely.clickEvent(arrayMap, true, null);
        } else if (eventId == 11) {
            Intent intent = new Intent(activity, ActivityMySetting.class);
            // The result for request code 36866 comes back to the activity's onActivityResult.
            activity.startActivityForResult(intent, 36866);
            PluginRely.overridePendingTransition();
            // Checked after the setting screen is started, so that screen still opens when there
            // is no reader. Only the report is skipped.
            if (activity.cartoonReader == null) {
                return;
            }
            ArrayMap<String, String> arrayMap2 = new ArrayMap<>();
            arrayMap2.put("page_type", "reading");
            arrayMap2.put("page_name", activity.cartoonReader.getBookInfo().mName);
            arrayMap2.put("page_key", String.valueOf(activity.cartoonReader.getBookInfo().mBookID));
            arrayMap2.put("cli_res_type", "set");
            arrayMap2.put("block_type", "window");
            arrayMap2.put("block_name", "禁用提示弹窗");
            arrayMap2.put("block_id", "");
            arrayMap2.put("block_pos", "");
            PluginRely.clickEvent(arrayMap2, true, null);
        }
    }
}
