/*
 * Finishes the given activity when run; CloseWebPageRunnable posts it with a 600 ms delay after
 * opening a new URL.
 */
package com.torbedor.iReader.online;

import android.app.Activity;

class FinishActivityRunnable implements Runnable {
    final CloseWebPageRunnable owner;
    final Activity activity;

    FinishActivityRunnable(CloseWebPageRunnable owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
