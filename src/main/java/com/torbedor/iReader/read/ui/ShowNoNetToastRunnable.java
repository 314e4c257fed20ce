/*
 * Posted to the application handler by UpdateNotifyHttpListener when its HTTP callback reports
 * action 0; it shows the no-network toast.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

class ShowNoNetToastRunnable implements Runnable {
    final UpdateNotifyHttpListener owner;

    ShowNoNetToastRunnable(UpdateNotifyHttpListener owner) {
        this.owner = owner;
    }


                @Override
                public void run() {
                    APP.showToast(R.string.open_book_drm_no_net);
                }
    }
