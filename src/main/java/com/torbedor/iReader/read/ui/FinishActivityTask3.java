package com.torbedor.iReader.read.ui;

/**
 * Posted on release past the back threshold. It finishes the reading activity on the handler's
 * thread.
 */
class FinishActivityTask3 implements Runnable {
    final ReadMarkPullController controller;

    FinishActivityTask3(ReadMarkPullController pullController)
    {
        super();
        controller = pullController;
    }

    @Override
    public void run() {
        controller.activity.finish();
    }
}
