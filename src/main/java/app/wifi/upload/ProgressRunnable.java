package app.wifi.upload;

import android.content.Intent;
import android.os.Bundle;

import com.torbedor.iReader.idea.ActionManager;
import com.torbedor.iReader.local.fileindex.FileIndexItem;

/**
 * Broadcasts the bytes sent of an item.
 */
class ProgressRunnable implements Runnable {
    final WifiTransferClient client;
    final FileIndexItem item;
    final int progress;

    ProgressRunnable(WifiTransferClient client, FileIndexItem item, int progress) {
        this.client = client;
        this.item = item;
        this.progress = progress;
    }

    @Override
    public void run() {
        Intent intent = new Intent("ACTION_WIFI_SENDING_PROGRESS");
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);
        bundle.putInt("progress", progress);
        intent.putExtras(bundle);
        ActionManager.sendBroadcast(intent);
    }
}
