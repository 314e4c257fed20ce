/*
 * Broadcasts ACTION_WIFI_SENDING_LAST_FAIL with the failed item, its error code and message.
 * Unlike the other upload broadcasts, it goes through ActionManager.sendOrderedBroadcast.
 * notifyFailure posts it only while the item is still in the sending list.
 */
package app.wifi.upload;

import android.content.Intent;
import android.os.Bundle;

import com.torbedor.iReader.idea.ActionManager;
import com.torbedor.iReader.local.fileindex.FileIndexItem;

class LastFailBroadcast implements Runnable {

    final WifiTransferClient client;
    final FileIndexItem item;
    final int code;
    final String message;

    LastFailBroadcast(WifiTransferClient client, FileIndexItem item, int code, String message) {
        this.client = client;
        this.item = item;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        Intent intent = new Intent("ACTION_WIFI_SENDING_LAST_FAIL");
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);
        bundle.putInt("code", code);
        bundle.putString("msg", message);
        intent.putExtras(bundle);

        ActionManager.sendOrderedBroadcast(intent);
    }
}
