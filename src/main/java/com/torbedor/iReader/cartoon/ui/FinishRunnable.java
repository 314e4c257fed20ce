package com.torbedor.iReader.cartoon.ui;

import com.android.internal.util.Predicate;

/**
 * Finishes the cartoon activity when run.
 */
class FinishRunnable implements Runnable {
    final ActivityCartoon activity;

    FinishRunnable(ActivityCartoon activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
        activity.finish();
    }
}
