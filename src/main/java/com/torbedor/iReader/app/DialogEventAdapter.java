/*
 * Adapts footer dialog events to a ListenerDialogEvent, doing nothing when none is set.
 */
package com.torbedor.iReader.app;

import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

final class DialogEventAdapter implements IDefaultFooterListener {
    final ListenerDialogEvent event;

    DialogEventAdapter(ListenerDialogEvent event) {
        this.event = event;
    }

    @Override
    public void onEvent(int what, Object msg) {
        if (event == null) {
            return;
        }
        int resultId = 2;
        boolean pos = false;
        int passive = 1;
        // Event 11 gives (1, true, 0), event 12 gives (1, false, 1), and any other event keeps the
        // defaults (2, false, 1); msg is passed through in every case.
        switch (what) {
            case 11:
                resultId = 1;
                pos = true;
                passive = 0;
                break;
            case 12:
                resultId = 1;
                break;
        }
        event.onEvent(resultId, pos, msg, passive);
    }
}
