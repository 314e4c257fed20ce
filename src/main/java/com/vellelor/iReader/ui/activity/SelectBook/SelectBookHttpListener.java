/*
 * An HTTP event listener tied to the book selection activity. It ignores every event it receives
 * and never reads the activity it holds.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

class SelectBookHttpListener implements HttpEventListener {

    final SelectBookActivity activity;

    SelectBookHttpListener(SelectBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int eventType, Object param) {
    }
}
