/*
 * Runnable that simply finishes the cartoon activity when run.
 */
package com.torbedor.iReader.cartoon.ui;

class FinishRunnable implements Runnable {
    final ActivityCartoon activity;

    FinishRunnable(ActivityCartoon activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
