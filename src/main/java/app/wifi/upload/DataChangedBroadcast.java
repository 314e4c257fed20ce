/*
 * Broadcasts ACTION_WIFI_SENDING_DATACHANGED with the client's sending list under the key list;
 * the client posts it to the main-thread handler after the queue changes.
 */
package app.wifi.upload;

import android.content.Intent;
import android.os.Bundle;

import com.torbedor.iReader.idea.ActionManager;

class DataChangedBroadcast implements Runnable {
    final WifiTransferClient client;

    DataChangedBroadcast(WifiTransferClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        Intent intent = new Intent("ACTION_WIFI_SENDING_DATACHANGED");
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", client.sendingList);
        intent.putExtras(bundle);

        ActionManager.sendBroadcast(intent);
    }
}
