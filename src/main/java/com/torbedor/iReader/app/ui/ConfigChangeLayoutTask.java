package com.torbedor.iReader.app.ui;

/** After a configuration change the screen's bars are laid out again. */
class ConfigChangeLayoutTask implements Runnable {

    final ActivityBase activity;

    ConfigChangeLayoutTask(ActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.mDecorView != null) {
            activity.onGlobalLayoutChanged(activity.mDecorView);
        }
    }
}
