package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.bookshelf.ui.BookSHUtil;

class CrossFadeEndTask implements Runnable {
    final CrossFadeAnimatorListener parentListener;

    CrossFadeEndTask(CrossFadeAnimatorListener listener) {
        this.parentListener = listener;
    }

    @Override
    public void run() {
        // Both views are passed to BookSHUtil.a, fromView first.
        BookSHUtil.a(this.parentListener.parentTask.fromView);
        BookSHUtil.a(this.parentListener.parentTask.toView);
    }
}
