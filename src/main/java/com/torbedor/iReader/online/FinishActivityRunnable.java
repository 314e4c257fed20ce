package com.torbedor.iReader.online;

import android.app.Activity;

import com.android.internal.util.Predicate;

/**
 * Finishes the given activity when run; it is posted with a delay after a URL is opened.
 */
class FinishActivityRunnable implements Runnable {
    final CloseWebPageRunnable owner;
    final Activity activity;

    FinishActivityRunnable(CloseWebPageRunnable owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
        // never true; only keeps a reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
