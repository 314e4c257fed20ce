/*
 * Posted once the cross-fade animation ends. It removes both image views of its CrossFadeTask from
 * the view tree, reaching them through the listener that created it.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.bookshelf.ui.BookSHUtil;

class CrossFadeEndTask implements Runnable {
    final CrossFadeAnimatorListener parentListener;

    CrossFadeEndTask(CrossFadeAnimatorListener listener) {
        this.parentListener = listener;
    }

    @Override
    public void run() {
        // Both views are removed from their parents, fromView first.
        BookSHUtil.removeFromParent(this.parentListener.parentTask.fromView);
        BookSHUtil.removeFromParent(this.parentListener.parentTask.toView);
    }
}
