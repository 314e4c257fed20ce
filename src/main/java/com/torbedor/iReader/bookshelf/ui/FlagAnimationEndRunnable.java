package com.torbedor.iReader.bookshelf.ui;

class FlagAnimationEndRunnable implements Runnable {
    final FlagAnimationListener animationListener;

    FlagAnimationEndRunnable(FlagAnimationListener flagAnimationListener) {
        this.animationListener = flagAnimationListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        // When flag is true the bottom edit bar becomes invisible (4 is View.INVISIBLE) and keeps
        // its layout space. Otherwise doBackNoAnim runs with the stored callback.
        if (this.animationListener.flag) {
            this.animationListener.fragment.bottomEditLayout.setVisibility(4);
        } else {
            this.animationListener.fragment.finishEditCallback(this.animationListener.callback);
        }
    }
}
