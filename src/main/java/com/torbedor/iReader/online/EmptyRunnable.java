package com.torbedor.iReader.online;

import com.android.internal.util.Predicate;

/**
 * Does nothing when run; it only holds the action.
 */
class EmptyRunnable implements Runnable {

    final JavascriptAction action;

    EmptyRunnable(JavascriptAction action) {
        this.action = action;
        // never true; only keeps a reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
    }
}
