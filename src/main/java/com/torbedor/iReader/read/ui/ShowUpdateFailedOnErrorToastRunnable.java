/*
 * Posted to the application handler by UpdateNotifyHttpListener when the response cannot be parsed
 * as JSON; it shows the same update-notify failure toast used for a non-zero code.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

class ShowUpdateFailedOnErrorToastRunnable implements Runnable {
    final UpdateNotifyHttpListener owner;

    ShowUpdateFailedOnErrorToastRunnable(UpdateNotifyHttpListener owner) {
        this.owner = owner;
    }


                @Override
                public void run() {
                    APP.showToast(R.string.toast_update_notify_failed);
                }
    }
