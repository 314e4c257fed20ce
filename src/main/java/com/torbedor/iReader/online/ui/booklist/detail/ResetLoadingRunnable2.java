package com.torbedor.iReader.online.ui.booklist.detail;

class ResetLoadingRunnable2 implements Runnable {

    final AbsActivityDetail detail;

    ResetLoadingRunnable2(AbsActivityDetail detail) {
        this.detail = detail;
    }

    /**
     * Only clears the loading flag; items and page index stay as they are.
     */
    public void run() {
        detail.loading = false;
    }
}
