/*
 * Posted to the application handler by UpdateNotifyHttpListener when the response code is not 0;
 * it shows the update-notify failure toast.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

class ShowUpdateFailedToastRunnable implements Runnable {
    final UpdateNotifyHttpListener owner;

    ShowUpdateFailedToastRunnable(UpdateNotifyHttpListener owner) {
        this.owner = owner;
    }


                @Override
                public void run() {
                    APP.showToast(R.string.toast_update_notify_failed);
                }
    }
