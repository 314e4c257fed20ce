package com.torbedor.iReader.app.ui;

import com.torbedor.iReader.app.APP;

/** Shows the progress dialog; a cancel is told to the listener with the parameter. */
class ShowProgressListenerTask implements Runnable {

    final ActivityBase activity;
    final APP.CancelCallback listener;
    final Object param;
    final String text;

    ShowProgressListenerTask(ActivityBase activity, APP.CancelCallback listener, Object param, String text) {
        this.activity = activity;
        this.listener = listener;
        this.param = param;
        this.text = text;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.initProgressDialog();
        activity.mProgressDialogHelper.setDialogListener(listener, param);
        activity.mProgressDialogHelper.show(text);
    }
}
