/*
 * Broadcasts ACTION_WIFI_SENDING_DUMPEPUB with both the full list the user chose and dumpList, the
 * entries whose names match .zyepub books already on the device; dispatchFiles sends this instead
 * of queueing the upload.
 */
package app.wifi.upload;

import android.content.Intent;
import android.os.Bundle;

import com.torbedor.iReader.idea.ActionManager;

import java.util.ArrayList;

class DumpEpubBroadcast implements Runnable {
    final WifiTransferClient client;
    final ArrayList list;
    final ArrayList dumpList;

    DumpEpubBroadcast(WifiTransferClient client, ArrayList list, ArrayList dumpList) {
        this.client = client;
        this.list = list;
        this.dumpList = dumpList;
    }

    @Override
    public void run() {
        Intent intent = new Intent("ACTION_WIFI_SENDING_DUMPEPUB");
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", list);
        bundle.putSerializable("dumpList", dumpList);
        intent.putExtras(bundle);
        ActionManager.sendBroadcast(intent);
    }
}
