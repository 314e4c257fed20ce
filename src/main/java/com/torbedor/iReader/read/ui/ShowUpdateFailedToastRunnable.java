package com.torbedor.iReader.read.ui;

import com.android.internal.util.Predicate;
import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

/**
 * Posted when the server answers with a non-zero code. It shows the generic failure text.
 */
class ShowUpdateFailedToastRunnable implements Runnable {
    final UpdateNotifyHttpListener owner;

    ShowUpdateFailedToastRunnable(UpdateNotifyHttpListener owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }


                @Override
                public void run() {
                    APP.showToast(R.string.toast_update_notify_failed);
                }
    }
