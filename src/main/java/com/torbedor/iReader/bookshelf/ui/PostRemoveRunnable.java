package com.torbedor.iReader.bookshelf.ui;

import com.android.internal.util.Predicate;

class PostRemoveRunnable implements Runnable {
    final RemoveViewRunnable parent;

    PostRemoveRunnable(RemoveViewRunnable parent) {
        this.parent = parent;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
        // Runs one handler turn after the tip view has been removed.
        parent.fragment.refreshShelfAdapter();
    }
}
