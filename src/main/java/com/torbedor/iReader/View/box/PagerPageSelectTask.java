/*
 * Runnable that reports IreaderViewPager's currentItem to the page change listener.
 */
package com.torbedor.iReader.View.box;

class PagerPageSelectTask implements Runnable {

    final IreaderViewPager owner;

    PagerPageSelectTask(IreaderViewPager r) {
        owner = r;
    }

    @Override
    public void run() {
        // currentItem is read when the task runs, not when it is created.
        if (owner.pageChangeListener != null)
            owner.pageChangeListener.onPageSelected(owner.currentItem);
    }
}
