package com.torbedor.iReader.app.ui;

import com.torbedor.iReader.app.APP;

/** Shows the progress dialog; a cancel is told to the listener. */
class ShowProgressNoParamTask implements Runnable {

    final ActivityBase activity;
    final APP.CancelCallback listener;
    final String text;

    ShowProgressNoParamTask(ActivityBase activity, APP.CancelCallback listener, String text) {
        this.activity = activity;
        this.listener = listener;
        this.text = text;
    }

    @Override
    public void run() {
        new ShowProgressListenerTask(activity, listener, null, text).run();
    }
}
