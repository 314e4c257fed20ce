/*
 * Posted after a successful update-notify response. It reads the fragment's mIsSerialNotify when
 * it runs, not when posted, and shows the on toast if the flag is true and the off toast
 * otherwise.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

class ShowUpdateOnToastRunnable implements Runnable {
    final UpdateNotifyHttpListener owner;

    ShowUpdateOnToastRunnable(UpdateNotifyHttpListener owner) {
        this.owner = owner;
    }


                @Override
                public void run() {
                    final int resId = owner.fragment.mIsSerialNotify
							? R.string.toast_update_notify_on
							: R.string.toast_update_notify_off;
                    APP.showToast(resId);
                }
    }
