package com.torbedor.iReader.app.ui;

import com.torbedor.iReader.app.APP;

/** Gives the progress dialog the listener told of a cancel. */
class SetDialogListenerTask implements Runnable {

    final ActivityBase activity;
    final APP.CancelCallback listener;
    final Object data;

    SetDialogListenerTask(ActivityBase activity, APP.CancelCallback listener, Object data) {
        this.activity = activity;
        this.listener = listener;
        this.data = data;
    }

    @Override
    public void run() {
        if (activity.mProgressDialogHelper != null) {
            activity.mProgressDialogHelper.setDialogListener(listener, data);
        }
    }
}
