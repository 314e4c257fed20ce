package com.torbedor.iReader.View.box;

import com.android.internal.util.Predicate;

class PagerResetTask implements Runnable {

    final IreaderViewPager owner;

    PagerResetTask(IreaderViewPager r) {
        owner = r;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {

        // Returns the pager to position 0 and clears any drag still flagged.
        owner.resetPosition(0);

        if (owner.dragging)
            owner.setDragging(false);

    }
}
