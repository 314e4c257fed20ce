package com.torbedor.iReader.bookshelf.ui;

import android.view.View;

class FlagAnimationEndRunnable implements Runnable {
    final FlagAnimationListener animationListener;

    FlagAnimationEndRunnable(FlagAnimationListener flagAnimationListener) {
        this.animationListener = flagAnimationListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        // When flag is true the bottom edit bar becomes invisible and keeps
        // its layout space. Otherwise doBackNoAnim runs with the stored callback.
        if (this.animationListener.flag) {
            this.animationListener.fragment.bottomEditLayout.setVisibility(View.INVISIBLE);
        } else {
            this.animationListener.fragment.finishEditCallback(this.animationListener.callback);
        }
    }
}
