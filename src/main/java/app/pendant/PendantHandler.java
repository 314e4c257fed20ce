package app.pendant;

import android.os.Handler;
import android.os.Message;

class PendantHandler extends Handler {
    final PendantManager manager;

    PendantHandler(PendantManager man) {
        manager = man;
    }

    /**
     * Runs on the Handler's looper and passes a copy of displayed, so the listener may keep the
     * list.
     */
    @Override
    public void handleMessage(Message msg) {
        // 1: display list changed
        if (msg.what == 1 && manager.listener != null) {
            manager.listener.onDataLoaded(manager.getDisplayItems());
        }
    }
}
