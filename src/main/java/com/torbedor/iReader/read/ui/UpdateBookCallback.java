/*
 * Turns the HTTP result of a book update request into a toast. Event id 4 shows the success
 * message and event id 0 shows the failure message. Any other event id is ignored.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.APP;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.read.school.R;

class UpdateBookCallback implements HttpEventListener {

    final PanelClickListener owner;

    UpdateBookCallback(PanelClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int eventID, Object param) {
        switch (eventID) {
            case 4:
                APP.showToast(R.string.reminder_update_ok);
                break;
            case 0:
                APP.showToast(R.string.reminder_update_fail);
                break;
        }
    }
}
