package com.torbedor.iReader.online.ui.booklist.detail;

import com.android.internal.util.Predicate;

class ResetLoadingRunnable2 implements Runnable {

    final AbsActivityDetail detail;

    ResetLoadingRunnable2(AbsActivityDetail detail) {
        this.detail = detail;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Only clears the loading flag; items and page index stay as they are.
     */
    public void run() {
        detail.loading = false;
    }
}
