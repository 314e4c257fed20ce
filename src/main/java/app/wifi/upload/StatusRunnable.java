package app.wifi.upload;

import android.content.Intent;

import com.torbedor.iReader.idea.ActionManager;

/**
 * Broadcasts the round's progress: the item being sent (size + 1 when done), the round's size and
 * the failures.
 */
class StatusRunnable implements Runnable {
    final WifiTransferClient client;
    final int current;
    final int fail;

    StatusRunnable(WifiTransferClient client, int current, int fail) {
        this.client = client;
        this.current = current;
        this.fail = fail;
    }

    @Override
    public void run() {
        Intent intent = new Intent("ACTION_WIFI_SENDING");
        intent.putExtra("current", current);
        intent.putExtra("total", client.pendingList.size());
        intent.putExtra("error", fail);
        ActionManager.sendBroadcast(intent);
    }
}
