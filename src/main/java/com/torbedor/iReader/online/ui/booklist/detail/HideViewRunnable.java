package com.torbedor.iReader.online.ui.booklist.detail;

import android.view.View;

import com.android.internal.util.Predicate;

class HideViewRunnable implements Runnable {
    final AnimationEndListener outer;

    HideViewRunnable(AnimationEndListener outer) {
        this.outer = outer;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
        // GONE, not INVISIBLE, so the view also stops taking layout space.
        outer.fragment.introduceContainer.setVisibility(View.GONE);
    }
}
