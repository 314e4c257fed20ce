package com.torbedor.iReader.bookshelf.ui;

import com.android.internal.util.Predicate;
import com.torbedor.iReader.plugin.K12Rely;

/**
 * Defers opening local books until checkSDCardPermission runs the follow-up.
 */
class SdCardCheckRunnable implements Runnable {
    final TagActionClickListener outer;

    SdCardCheckRunnable(TagActionClickListener outer) {
        this.outer = outer;
        // Never runs; keeps a class reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
        // checkSDCardPermission decides whether and when the follow-up runs.
        K12Rely.checkSDCardPermission(new SdCardGrantedMuRunnable(this));
    }
}
