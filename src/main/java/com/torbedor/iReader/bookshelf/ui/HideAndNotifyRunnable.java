/*
 * Hides folderOnlyLayout while keeping its space, recycles it through BookSHUtil, then calls
 * onEditEnd on the stored callback if there is one.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.View;

class HideAndNotifyRunnable implements Runnable {
    final ResetFlagAnimationListener animationListener;

    HideAndNotifyRunnable(ResetFlagAnimationListener resetFlagAnimationListener) {
        this.animationListener = resetFlagAnimationListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.animationListener.fragment.folderOnlyLayout.setVisibility(View.INVISIBLE);
        BookSHUtil.recycleView(this.animationListener.fragment.folderOnlyLayout);
        if (this.animationListener.callback != null) {
            this.animationListener.callback.onEditEnd();
        }
    }
}
