package com.torbedor.iReader.bookshelf.ui;

class ScrollToTopRunnable2 implements Runnable {
    final MainThreadRefreshListener parent;

    ScrollToTopRunnable2(MainThreadRefreshListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.parent.fragment.bookGrid.smoothScrollToPosition(0);
        // Clearing isSortPending here lets shelf item clicks through again.
        parent.parent.parent.fragment.isSortPending = false;
    }
}
