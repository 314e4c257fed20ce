/*
 * Runnable that moves the pager back to position 0 and clears the dragging flag if it is still
 * set.
 */
package com.torbedor.iReader.View.box;

class PagerResetTask implements Runnable {

    final IreaderViewPager owner;

    PagerResetTask(IreaderViewPager r) {
        owner = r;
    }

    @Override
    public void run() {

        owner.resetPosition(0);

        if (owner.dragging)
            owner.setDragging(false);

    }
}
