package app.wifi.upload;

import android.content.Intent;
import android.os.Bundle;

import com.torbedor.iReader.idea.ActionManager;
import com.torbedor.iReader.local.fileindex.FileIndexItem;

/**
 * Broadcasts a new upload state of an item.
 */
class StateRunnable implements Runnable {
    final WifiTransferClient client;
    final FileIndexItem item;
    final int state;

    StateRunnable(WifiTransferClient client, FileIndexItem item, int state) {
        this.client = client;
        this.item = item;
        this.state = state;
    }

    @Override
    public void run() {
        Intent intent = new Intent("ACTION_WIFI_SENDING_STATUS");
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);
        bundle.putInt("state", state);
        intent.putExtras(bundle);
        ActionManager.sendBroadcast(intent);
    }
}
