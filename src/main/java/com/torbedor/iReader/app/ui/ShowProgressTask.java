package com.torbedor.iReader.app.ui;

/** Shows the screen's progress dialog with the text. */
class ShowProgressTask implements Runnable {

    final ActivityBase activity;
    final String text;

    ShowProgressTask(ActivityBase activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.initProgressDialog();
        activity.mProgressDialogHelper.setDialogListener(null, null);
        activity.mProgressDialogHelper.show(text);
    }
}
