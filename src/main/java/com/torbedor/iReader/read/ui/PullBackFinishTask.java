/*
 * Closes the reading activity. onPullRelease posts it when a pull-up is released beyond
 * backReleaseDistance.
 */
package com.torbedor.iReader.read.ui;

class PullBackFinishTask implements Runnable {
    final ReadMarkPullController controller;

    PullBackFinishTask(ReadMarkPullController pullController)
    {
        super();
        controller = pullController;
    }

    @Override
    public void run() {
        controller.activity.finish();
    }
}
