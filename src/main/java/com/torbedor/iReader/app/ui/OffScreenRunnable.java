package com.torbedor.iReader.app.ui;

/** When the kept-on time ends, the screen may turn off again. */
class OffScreenRunnable implements Runnable {

    final ActivityBase activity;

    OffScreenRunnable(ActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.offScreenOn();
    }
}
