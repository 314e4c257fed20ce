/*
 * UI-thread end of a sort. It reloads the adapter, dismisses the progress dialog and scrolls the
 * grid to the top. It clears isSortRunning last, after the other steps.
 */
package com.torbedor.iReader.bookshelf.ui;

class SortLoadUiRunnable implements Runnable {
    final SortLoadRunnable outer;

    SortLoadUiRunnable(SortLoadRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.fragment.refreshShelfAdapter();
        this.outer.fragment.progressDialog.dismissDialog();
        this.outer.fragment.bookGrid.smoothScrollToPosition(0);
        this.outer.fragment.isSortRunning = false;
    }
}
