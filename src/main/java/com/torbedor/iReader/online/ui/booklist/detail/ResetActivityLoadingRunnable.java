/*
 * Runnable that clears the detail screen's loading flag when it is run.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

class ResetActivityLoadingRunnable implements Runnable {

    final AbsActivityDetail detail;

    ResetActivityLoadingRunnable(AbsActivityDetail detail) {
        this.detail = detail;
    }

    public void run() {
        detail.loading = false;
    }
}
