package com.torbedor.iReader.View.box;

import com.android.internal.util.Predicate;

class PagerPageSelectTask implements Runnable {

    final IreaderViewPager owner;

    PagerPageSelectTask(IreaderViewPager r) {
        owner = r;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
        // Reports currentItem as it is when the task runs, not when it was posted.
        if (owner.pageChangeListener != null)
            owner.pageChangeListener.onPageSelected(owner.currentItem);
    }
}
